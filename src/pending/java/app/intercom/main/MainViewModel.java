/*
 * Serves as a ViewModel that keeps its injected collaborators, exposes a shared event flow, and
 * exposes a state flow built from the preferences' getAppThemeFlow. It starts two coroutines when
 * constructed. Both of those coroutines, and every event passed to dispatch, run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared. Each dispatch call launches
 * its own coroutine, so this class imposes no ordering between events.
 */
package app.intercom.main;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.s_2;

import app.calllog.MainEvent;
import app.coroutines.CoroutineLauncher;
import app.flow.EventFlow;
import app.flow.FlowFactory;
import app.flow.SharingPolicy;
import app.flow.StateFlowHolder;
import app.flow.StateSource;

import app.intercom.sync.GateSyncRepository;
import app.intercom.sync.Logger2;
import app.intercom.sync.Navigator;
import app.intercom.sync.ProfileRepository;
import app.intercom.sync.RemoteConfigSync;
import app.intercom.sync.SyncJob;

import intercom.gate.SuspendTaskContinuation;

import kotlinx.coroutines.channels.BufferOverflow;

import push.sync.PushSyncConfig;
import push.sync.PushTokenManager;

import session.SessionHolder;

import java.util.ArrayList;

public final class MainViewModel extends ViewModel {
    public final PushTokenManager source;
    public final GateSyncRepository session;
    public final RemoteConfigSync settings;
    public final Navigator profile;
    public final PushSyncConfig repository;
    public final SessionHolder eventBus;
    /**
     * stateFlow and events hold the same object, created by FlowFactory.createShared with
     * DROP_OLDEST overflow, so anything emitted through one is seen through the other.
     */
    public final EventFlow stateFlow;
    public final EventFlow events;
    public final StateFlowHolder sharedFlow;
    public final StateSource state;
    public final ArrayList items;

    public MainViewModel(Context context,
                         Logger2 logger,
                         PushSyncConfig repository,
                         PushTokenManager source,
                         RemoteConfigSync settings,
                         GateSyncRepository session,
                         Navigator profile,
                         SessionHolder eventBus
    ) {
        super();
        this.repository = repository;
        this.source = source;
        this.settings = settings;
        this.session = session;
        this.profile = profile;
        this.eventBus = eventBus;

        // state is the logger's own field, not a new object, so this ViewModel and the logger
        // share one instance.
        this.state = logger.state;
        this.items = new ArrayList();
        EventFlow mutable = FlowFactory.createShared(1, 64, BufferOverflow.DROP_OLDEST);
        this.stateFlow = mutable;
        this.events = this.stateFlow;

        // The cast requires eventBus to be a ProfileRepository at runtime. Any other SessionHolder
        // throws ClassCastException during construction.
        this.sharedFlow = FlowFactory.stateIn(
                ((ProfileRepository) eventBus).preferences.getAppThemeFlow(),
                ViewModelKt.getViewModelScope(this),
                SharingPolicy.create(2),
                null);

        // Both launches come last, after every field is assigned, so any field the jobs read
        // through this is already set.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null,
                new s_2(this, context, null, 24), 3);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null,
                new SyncJob(this, null, 4), 3);
    }


    /**
     * Launches a coroutine in the view model scope that handles the given event.
     *
     * @param event event to process
     */
    public final void dispatch(MainEvent event) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null,
                new SuspendTaskContinuation(this, event, null, 4), 3);
    }
}
