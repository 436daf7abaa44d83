/*
 * Sets defaultIndex to zero; static init also calls ConstraintsHelper.create(0, 0, 5), discarding
 * its result.
 */
package ui.lazy;

import units.ConstraintsHelper;

public abstract class LazyDefaults {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        ConstraintsHelper.create(0, 0, 5);
    }
}
