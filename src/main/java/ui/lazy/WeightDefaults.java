/*
 * Holds the default weight constant, a float value of one.
 */
package ui.lazy;

public abstract class WeightDefaults {
    public static final float defaultWeight = 1;
}
