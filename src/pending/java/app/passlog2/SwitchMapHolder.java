/*
 * Fills a lookup table with one slot per ViewMode value, putting 1 at index 0 and 2 at index 1.
 * Each store is in its own try, so a NoSuchFieldError leaves only that slot at 0.
 */
package app.passlog2;

import modes.ViewMode;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$modes$ViewMode;

    // maps enum positions to switch case numbers
    static {
        int[] map = new int[ViewMode.values().length];
        try {
            ViewMode mode = ViewMode.VIEW;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewMode mode = ViewMode.VIEW;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$modes$ViewMode = map;
    }
}
