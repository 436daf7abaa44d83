/*
 * Fills the table once, when the class loads: slots 0, 1 and 2 get labels 1, 2 and 3, and any
 * later slot stays 0.
 */
package reflect;

// Lookup table from Variance ordinals to switch case labels.
public abstract class VarianceMappings {
    public static final int[] $SwitchMap$reflect$Variance;

    static {
        // The array is sized by the count of Variance values, so its length follows the enum.
        int[] mapping = new int[Variance.values().length];
        try {
            // A NoSuchFieldError here skips only this one slot, which then stays 0.
            Variance variance = Variance.INVARIANT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reflect$Variance = mapping;
    }
}
