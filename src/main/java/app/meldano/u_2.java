/*
 * Declares an annotation kept at runtime whose one required element, names, is a string array.
 */
package app.meldano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface u_2 {
    String[] names();
}
