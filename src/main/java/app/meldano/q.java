/*
 * Declares a marker annotation with no elements, kept at runtime so reflection can detect whether
 * it is present.
 */
package app.meldano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface q {
}
