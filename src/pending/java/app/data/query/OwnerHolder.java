/*
 * Plain holder that keeps a single pager state reference.
 */
package app.data.query;

public final class OwnerHolder {

    public final PagerState state;

    public OwnerHolder(PagerState pagerState) {
        this.state = pagerState;
    }
}
