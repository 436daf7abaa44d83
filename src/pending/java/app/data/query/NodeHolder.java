/*
 * Holds a pager state and a derived state over that same state, created once at construction.
 */
package app.data.query;

import app.tasks.SwitchTask;

import runtime.ComposeRuntime;
import runtime.DerivedState;

public final class NodeHolder {

    public final PagerState state;

    public final DerivedState derived;

    public NodeHolder(PagerState pagerState) {
        this.state = pagerState;
        this.derived = ComposeRuntime.derivedState(new SwitchTask(10, pagerState));
    }
}
