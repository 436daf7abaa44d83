/*
 * Modifier part that only holds a pager state for other code to read.
 */
package app.data.query;

import modifier.ModifierPart;

public final class HostOwner implements ModifierPart {

    public final PagerState state;

    public HostOwner(PagerState pagerState) {
        this.state = pagerState;
    }
}
