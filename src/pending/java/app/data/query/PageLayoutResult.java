/*
 * Measure result for a pager that wraps an inner result, delegating size, alignment lines, ruler
 * block and child placement to it. It also keeps the measured visible pages, the anchor page with
 * its offset, and the viewport start and end bounds. shiftedBy uses these to absorb a small scroll
 * without remeasuring: it moves scrollable pages by a pixel delta in place and builds a new result
 * over the same page list.
 */
package app.data.query;

import app.density.Density;
import app.functions.CommonUtils;
import app.functions.MeasureResult;

import gestures.ScrollAxis;

import java.util.List;
import java.util.Map;

import lambda.Function1;

import listutil.ListUtils;

import scope.ActorScope;

import ui.lazy.ItemAnimator;

public final class PageLayoutResult implements MeasureResult {

    public final DownloadState anchorPage;

    public final int anchorOffset;

    public final boolean scrolledForward;

    public final float scrollDelta;

    public final MeasureResult result;

    public final float fraction;

    public final boolean locked;

    public final ActorScope scope;

    public final Density density;

    public final long constraints;

    /**
     * Declared as Object, but every read in this class casts it to a list of page states.
     */
    public final Object pages;

    public final int startBound;

    public final int endBound;

    public final int extent;

    public final ScrollAxis axis;

    public final int leadingCount;

    public final int trailingCount;

    public PageLayoutResult(DownloadState downloadState, int i, boolean z3, float f, MeasureResult measureResult, float f3, boolean z4, ActorScope actorScope, Density density, long j, List list, int i3, int i4, int i5, ScrollAxis scrollAxis, int i6, int i7) {
        this.anchorPage = downloadState;
        this.anchorOffset = i;
        this.scrolledForward = z3;
        this.scrollDelta = f;
        this.result = measureResult;
        this.fraction = f3;
        this.locked = z4;
        this.scope = actorScope;
        this.density = density;
        this.constraints = j;
        this.pages = list;
        this.startBound = i3;
        this.endBound = i4;
        this.extent = i5;
        this.axis = scrollAxis;
        this.leadingCount = i6;
        this.trailingCount = i7;
    }

    @Override
    public final Map alignmentLines() {
        return this.result.alignmentLines();
    }

    @Override
    public final void placeChildren() {
        this.result.placeChildren();
    }

    @Override
    public final Function1 rulerBlock() {
        return this.result.rulerBlock();
    }

    // Returns a copy moved by the given delta, or null when the pages have to be measured again.
    public final PageLayoutResult shiftedBy(int i, boolean z3) {
        int i3;
        DownloadState it;
        // A locked result, an empty page list or a missing anchor means no shift; otherwise the
        // anchor offset minus the delta must stay in [0, anchor size). Example: offset 30, size
        // 100, delta 40 gives -10, so null.
        if (this.locked || ((List) this.pages).isEmpty() || (it = this.anchorPage) == null || (i3 = this.anchorOffset - i) < 0 || i3 >= it.size) {
            return null;
        }
        Object obj = this.pages;
        DownloadState downloadState = (DownloadState) ListUtils.first((List) obj);
        DownloadState downloadState2 = (DownloadState) ListUtils.last((List) obj);
        // A non-scrollable page at either end of the list forces a full measure.
        if (downloadState.nonScrollable || downloadState2.nonScrollable) {
            return null;
        }
        // A negative delta needs the first and last pages' far edges to lie beyond the bounds by
        // more than the delta; a positive one needs their offsets to lie inside the bounds by more
        // than it. Example: startBound 0, first offset -50, endBound 1000, last offset 900, delta
        // 60 gives min(50, 100) = 50, which is at most 60, so null.
        if (i < 0 ? Math.min(downloadState.offset + downloadState.size - this.startBound, downloadState2.offset + downloadState2.size - this.endBound) <= -i
                : Math.min(this.startBound - downloadState.offset, this.endBound - downloadState2.offset) <= i) {
            return null;
        }
        // Offsets change in place on the shared page states, so this result and the returned one
        // both see the moved positions.
        List list = (List) obj;
        int size = list.size();
        boolean z4 = false;
        for (int i4 = 0; i4 < size; i4++) {
            DownloadState downloadState3 = (DownloadState) list.get(i4);
            int[] iArr = downloadState3.placeableOffsets;
            if (!downloadState3.nonScrollable) {
                downloadState3.offset += i;
                for (int i5 = 0; i5 < iArr.length; i5++) {
                    // Only odd indices of placeableOffsets move by the delta; even indices keep
                    // their values.
                    if ((i5 & 1) != 0) {
                        iArr[i5] = iArr[i5] + i;
                    }
                }
                // With z3 set, each placeable passes the animator's entry for the page key to
                // requireNull.
                if (z3) {
                    for (int i6 = 0; i6 < downloadState3.placeables.size(); i6++) {
                        ItemAnimator animator = downloadState3.animator;
                        Object key = downloadState3.key;
                        CommonUtils.requireNull(animator.animations.get(key));
                    }
                }
            }
        }
        // The forward flag stays set once set, and any positive delta also sets it.
        if (this.scrolledForward || i > 0) {
            z4 = true;
        }
        // The new result keeps the anchor page but takes the reduced anchor offset, and records
        // the delta as its scroll delta.
        return new PageLayoutResult(this.anchorPage, i3, z4, i, this.result, this.fraction, this.locked, this.scope, this.density, this.constraints, (List) obj, this.startBound, this.endBound, this.extent, this.axis, this.leadingCount, this.trailingCount);
    }

    // Packs width into the high and height into the low 32 bits.
    public final long size() {
        MeasureResult measureResult = this.result;
        // Masking the height to its low 32 bits stops a negative height from sign-extending over
        // the width; for example, width 3 and height 5 give 0x0000000300000005.
        return ((long) measureResult.getWidth() << 32) | (measureResult.getHeight() & 4294967295L);
    }

    @Override
    public final int getHeight() {
        return this.result.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.result.getWidth();
    }
}
