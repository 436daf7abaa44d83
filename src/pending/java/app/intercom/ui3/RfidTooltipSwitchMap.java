/*
 * Builds a static int array sized to the number of RfidTooltip constants, with slots 1 and 2 set
 * to 1 and 2 and every other slot left at 0.
 */
package app.intercom.ui3;

import model.RfidTooltip;

/** Ordinal lookup table for switches over {@link RfidTooltip}. */
public abstract class RfidTooltipSwitchMap {
    public static final int[] $SwitchMap$model$RfidTooltip;

    static {
        int[] ordinals = new int[RfidTooltip.values().length];
        // A NoSuchFieldError on reading the constant leaves that slot at 0 rather than failing
        // class initialization.
        try {
            RfidTooltip tooltip = RfidTooltip.CLUE;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RfidTooltip tooltip = RfidTooltip.CLUE;
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$RfidTooltip = ordinals;
    }
}
