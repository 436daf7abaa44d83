/*
 * ViewModel that holds a Navigator and an ApiModule, and pairs a mutable start-destination state
 * with a read-side holder that wraps it.
 */
package adv;

import androidx.lifecycle.ViewModel;

import app.flow.FlowFactory;
import app.flow.MutableState;
import app.flow.StateFlowHolder;

import app.intercom.sync.Navigator;

import api.ApiModule;

public final class SessionViewModel extends ViewModel {

    public final Navigator repository;

    public final ApiModule config;

    public final MutableState _startDestination;

    public final StateFlowHolder startDestination;

    public SessionViewModel(Navigator navigator, ApiModule apiModule) {
        this.repository = navigator;
        this.config = apiModule;
        // Starts as null; the holder built on the next line wraps this same instance, so it has to
        // exist first.
        this._startDestination = FlowFactory.create(null);
        this.startDestination = new StateFlowHolder(this._startDestination);
    }
}
