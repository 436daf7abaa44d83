/*
 * Block of items: a non-negative start index, a positive size and the IntervalContent that serves
 * them; a size of zero or less fails the check.
 */
package ui.lazy;

import checks.Preconditions;

import intervals.IntervalContent;

public final class ItemRange {
    public final int startIndex;
    public final int size;
    public final IntervalContent items;

    public ItemRange(int startIndex, int size, IntervalContent items) {
        super();
        this.startIndex = startIndex;
        this.size = size;
        this.items = items;
        if (startIndex < 0) {
            Preconditions.fail("startIndex should be >= 0");
        }
        if (size > 0) {
            return;
        }
        Preconditions.fail("size should be > 0");
    }
}
