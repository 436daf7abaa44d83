/*
 * Mutable scroll bookkeeping (index, pending action, active flag, delta, fraction) plus a helper
 * that finds the neighbouring page index.
 */
package app.data.query;

import listutil.ListUtils;

import ui.lazy.CancellableAction;

import java.util.List;

public final class ScrollState {

    public int index;

    public CancellableAction action;

    public boolean active;

    public int delta;

    public float fraction;

    /**
     * Forward gives one past the last visible page, backward one before the first; with visible
     * pages 3 to 5 that is 6 or 2.
     */
    public static int adjacentIndex(PageLayoutResult pageLayoutResult, boolean forward) {
        if (forward) {
            return ((DownloadState) ListUtils.last((List) pageLayoutResult.pages)).index + 1;
        }
        return ((DownloadState) ListUtils.first((List) pageLayoutResult.pages)).index - 1;
    }
}
