/*
 * View model that holds a profile source and an intercom repository alongside its UI state. That
 * state is a live string starting empty, a live flag starting false, and an events channel that is
 * also exposed as eventFlow.
 */
package login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.intercom.sync.IntercomRepository;

import app.flow.s_2;

import profile.ProfileSource;

public final class LoginViewModel extends ViewModel {
    public final ProfileSource repository;
    public final MutableLiveData<String> state;
    public final ap.h_2 events;
    public final bp.d_2 eventFlow;
    public final MutableLiveData<Boolean> message;
    public final IntercomRepository api;

    public LoginViewModel(ProfileSource repository, IntercomRepository api) {
        this.repository = repository;
        this.api = api;

        this.state = new MutableLiveData<>("");
        this.message = new MutableLiveData<>(Boolean.FALSE);
        this.events = xf.b_2.a(-2, 6, null);
        // eventFlow is derived from events, so events must be assigned before this line.
        this.eventFlow = s_2.t(this.events);
    }
}
