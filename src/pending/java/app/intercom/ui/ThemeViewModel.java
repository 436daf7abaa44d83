/*
 * View model returned by LoginFragment.getLoginModel. It holds text, loading and message holders,
 * a theme flow taken from the settings store, and an event flow built from a private channel. The
 * constructor wires everything, and onCleared ends collectJob if one was set.
 */
package app.intercom.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.w0_2;

import app.core.AppCoroutineDispatchers;
import app.intercom.sync.Navigator;
import app.intercom.sync.ProfileRepository;
import app.profile.ProfileSource;
import app.profile.ServiceModule;
import app.profile.SessionHolder;

import app.flow.j1_2;
import app.flow.q1_2;
import app.flow.s_2;

import yo.l1_2;
import yo.s1_2;

public final class ThemeViewModel extends ViewModel {
    public s1_2 collectJob;
    public final ap.h_2 channel;
    public final h0_2 messages;
    public final ProfileSource settings;
    public final h0_2 inputText;
    public final h0_2 isLoading;
    public final Navigator events;
    public final ServiceModule navigation;
    public final bp.d_2 eventFlow;
    public final AppCoroutineDispatchers preferences;
    public final j1_2 themeFlow;
    /**
     * sessionHolder must be a ProfileRepository, because its settingsStore is read through a cast;
     * anything else throws ClassCastException.
     */
    public ThemeViewModel(ProfileSource profileSource, Navigator navigator, ServiceModule serviceModule, SessionHolder sessionHolder, AppCoroutineDispatchers appCoroutineDispatchers) {
        settings = profileSource;
        events = navigator;
        navigation = serviceModule;
        this.preferences = appCoroutineDispatchers;
        this.messages = new h0_2();
        // inputText starts as the empty string and isLoading as false, while messages uses the
        // no-argument constructor.
        this.inputText = new h0_2("");
        this.isLoading = new h0_2(Boolean.FALSE);
        this.themeFlow = s_2.u(((ProfileRepository) sessionHolder).settingsStore.getAppThemeFlow(), w0_2.i(this), q1_2.a(2), null);
        this.channel = xf.b_2.a(-2, 6, null);
        this.eventFlow = s_2.t(channel);
    }
    @Override
    public final void onCleared() {
        l1_2 l1_2Var = this.collectJob;
        // collectJob is only assigned outside this class, so clearing a model whose job was never
        // set does nothing.
        if (l1_2Var != null) {
            l1_2Var.e(null);
        }
    }
}
