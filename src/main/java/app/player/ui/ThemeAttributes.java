/*
 * Holds four constant int arrays of two, twenty-seven, six and one elements, and no methods. The
 * final fields stop reassignment but not writes to elements, so an element change is seen by every
 * reader.
 */
package app.player.ui;

public abstract class ThemeAttributes {
    public static final int[] PAIR_ATTRS = {2130968676, 2130969259};
    public static final int[] LARGE_ATTRS = {2130968710, 2130969017, 2130969018, 2130969062, 2130969063, 2130969140, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969348, 2130969394, 2130969498,
            2130969499, 2130969500, 2130969604, 2130969692, 2130969804, 2130969805, 2130969806, 2130969895, 2130969906,
            2130969991, 2130970165};
    public static final int[] MIXED_ATTRS = {2130968922, 2130969014, 2130969019, 2130969356, 2130970171, 2130970172};
    public static final int[] SINGLE_ATTRS = {2130969350};
}
