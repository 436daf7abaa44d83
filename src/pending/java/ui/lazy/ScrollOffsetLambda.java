/*
 * Producer that returns a float measure of a LazyScrollHolder's scroll position, chosen by mode.
 * Modes 0 and 1 fold the position's index and offset into one number, and mode 1 adds a margin
 * while forward scrolling is possible. Any other mode returns the viewport's length along the
 * layout orientation, less padding.
 */
package ui.lazy;

import functions.Producer;

import gestures.Orientation;

import lazyitems.ScrollPosition;

import runtime.IntState;

public final class ScrollOffsetLambda implements Producer {
    public final int mode;
    public final LazyScrollHolder holder;

    public ScrollOffsetLambda(LazyScrollHolder itemAnimator, int i) {
        this.mode = i;
        this.holder = itemAnimator;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    ScrollPosition position = this.holder.scrollSource.position;
                    // The result is the index times 500 plus the offset; for example, index 3 with
                    // offset 40 gives 1540.
                    return (float) (((IntState) position.scrollIndices.index).getIntValue() * 500 + ((IntState) position.scrollIndices.offset).getIntValue());
                }
            case 1:
                {
                    ScrollPosition position = this.holder.scrollSource.position;
                    int index = ((IntState) position.scrollIndices.index).getIntValue();
                    int offset = ((IntState) position.scrollIndices.offset).getIntValue();
                    // Adds 100 only while canScrollForward is true, so the same index 3 and offset
                    // 40 gives 1640 instead of 1540.
                    return position.canScrollForward() ? (float) (index * 500 + offset) + 100 : (float) (index * 500 + offset);
                }
            default:
                {
                    LazyScrollHolder scrollHolder = this.holder;
                    // Vertical layouts take the low half of the packed size, and any other
                    // orientation takes the high half.
                    ScrollPosition position = scrollHolder.scrollSource.position;
                    // The viewport size packs width in the high and height in the low 32 bits.
                    int viewportSize = (int) (position.getLayoutInfo().orientation == Orientation.Vertical
                            ? position.getLayoutInfo().getViewportSize() & 0xFFFFFFFFL
                            : position.getLayoutInfo().getViewportSize() >> 32);
                    ScrollPosition position2 = scrollHolder.scrollSource.position;
                    // Subtracts afterPadding minus beforePadding; for example, a 1080 viewport
                    // with before 20 and after 30 gives 1080 - 10 = 1070.
                    return (float) (viewportSize
                            - (-position2.getLayoutInfo().beforePadding + position2.getLayoutInfo().afterPadding));
                }
        }
    }
}
