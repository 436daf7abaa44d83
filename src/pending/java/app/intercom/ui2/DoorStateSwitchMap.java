/*
 * Builds a lookup table sized to the number of DoorState values, indexed by ordinal. Slots 1, 2
 * and 3 get case numbers 1, 2 and 3, and slot 0 gets 4. Each write sits in its own try block, so a
 * NoSuchFieldError at class load leaves just that slot at 0 instead of failing initialisation.
 */
package app.intercom.ui2;

/**
 * Maps {@link DoorState} ordinals to switch case indices.
 */
public abstract class DoorStateSwitchMap {
    /**
     * A value of 0 marks an ordinal with no case, which sends a switch over this table to its
     * default branch.
     */
    public static final int[] $SwitchMap$app$intercom$ui2$DoorState;

    static {
        int[] mapping = new int[DoorState.values().length];
        try {
            DoorState state = DoorState.DEFAULT;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DoorState state = DoorState.DEFAULT;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DoorState state = DoorState.DEFAULT;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DoorState state = DoorState.DEFAULT;
            mapping[0] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$intercom$ui2$DoorState = mapping;
    }
}
