/*
 * Declares an annotation kept at runtime, with one required string element, discriminator, that
 * reflection can read.
 */
package app.meldano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface j_2 {
    String discriminator();
}
