/*
 * Builds the state for the RFID keys screen. The constructor launches a SuspendWorker and a
 * ClueShownSuspend, combines a query flow over four named tables with resultFlow, and combines the
 * two tooltip-shown preference flows into a next-tooltip value. Each combined flow is turned into
 * a state holder with stateIn and collected on the io dispatcher. uiState holds the screen state,
 * four event channels expose one-off events as flows, and onAction hands each action to a newly
 * launched worker.
 */
package app.intercom.ui3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w0_2;

import app.flow.CombinedFlow;
import app.flow.FlowFactory;
import app.flow.MutableStateFlow;
import app.flow.SharedFlow;
import app.flow.SharingPolicies;
import app.flow.SharingPolicy;
import app.flow.StateFlowHolder;
import app.flow.ValueFlow;

import callables.DaoCallable;

import channels.EventChannel;

import collections.EmptyValues;

import app.core.AppCoroutineDispatchers;

import dao.RfidKeysDao;

import data.KeysSyncHolder;
import data.MappedFlow;
import app.intercom.sync.Navigator;

import domain.DataModule;

import factories.ChannelFactory;

import launching.CoroutineLauncher;
import launching.Dispatcher;

import model.RfidKeysAction;
import model.RfidKeysUiState;

import queries.QueryFlow;

import ru.dalravel.intercom.core.data.prefs.RfidKeysPrefsSource;

import scopes.CloseableScope;

import app.tasks.SuspendWorker;

import transforms.CombineTransform;

public final class RfidKeysViewModel extends ViewModel {
    public final DataModule repository;
    public final Navigator navigator;
    /**
     * Starts as EmptyValues.INSTANCE and is combined with the query results further down, so it
     * must be assigned before the combined flow is built.
     */
    public final MutableStateFlow resultFlow;
    public final MutableStateFlow uiState;
    public final EventChannel renameChannel;
    public final SharedFlow renameFlow;
    public final EventChannel notificationChannel;
    public final SharedFlow notificationFlow;
    public final EventChannel clueChannel;
    public final SharedFlow clueFlow;
    public final EventChannel navigationChannel;
    public final SharedFlow navigationFlow;

    public RfidKeysViewModel(DataModule repository, Navigator navigator, AppCoroutineDispatchers dispatchers) {
        this.repository = repository;
        this.navigator = navigator;
        this.resultFlow = FlowFactory.mutableStateFlow(EmptyValues.INSTANCE);
        // Initial state has the three flags false and the tooltip and item slots null.
        this.uiState = FlowFactory.mutableStateFlow(new RfidKeysUiState(false, false, false, null, null));
        this.renameChannel = ChannelFactory.createChannel(0, 7, null);
        this.renameFlow = FlowFactory.receiveAsFlow(renameChannel);
        this.notificationChannel = ChannelFactory.createChannel(0, 7, null);
        this.notificationFlow = FlowFactory.receiveAsFlow(notificationChannel);
        this.clueChannel = ChannelFactory.createChannel(0, 7, null);
        this.clueFlow = FlowFactory.receiveAsFlow(clueChannel);
        this.navigationChannel = ChannelFactory.createChannel(0, 7, null);
        this.navigationFlow = FlowFactory.receiveAsFlow(navigationChannel);
        CoroutineLauncher.launch(w0_2.i(this), null, null, new SuspendWorker(this, null, 26), 3);
        // Casts the injected DataModule to KeysSyncHolder to reach its dao and prefsSource; any
        // other DataModule implementation throws ClassCastException here.
        final KeysSyncHolder holder = (KeysSyncHolder) repository;
        RfidKeysDao dao = holder.dao;
        // The query flow is built from the DAO's database, the four listed table names and a
        // DaoCallable over the same DAO, and is then mapped by MappedFlow before it is combined.
        final QueryFlow rfidKeys = ChannelFactory.createFlow(
            dao.database, true,
            new String[]{"buildings", "hallways", "apartments", "rfid_keys"},
            new DaoCallable(23, dao));
        final MappedFlow keyItems = new MappedFlow(rfidKeys, 4);
        CombineTransform keysTransform = new CombineTransform(3, 1, null);
        CombinedFlow combined = new CombinedFlow(this.resultFlow, keyItems, keysTransform);
        CloseableScope scope = w0_2.i(this);
        SharingPolicy policy = SharingPolicies.DEFAULT;
        StateFlowHolder collector = FlowFactory.stateIn(combined, scope, policy, null);
        CloseableScope collectScope = w0_2.i(this);
        Dispatcher dispatcher = dispatchers.io;
        // The first worker launch passes a null dispatcher, while the three collectors launched
        // after it all run on dispatchers.io.
        CoroutineLauncher.launch(collectScope, dispatcher, null, new ClueFlowCollector(collector, this, null, 0), 2);
        CoroutineLauncher.launch(w0_2.i(this), dispatcher, null, new ClueShownSuspend(this, null, 0), 2);
        final RfidKeysPrefsSource prefsSource = holder.prefsSource;
        ValueFlow renameTooltipShown = prefsSource.isRenameTooltipShownFlow();
        ValueFlow notificationTooltipShown = prefsSource.isNotificationTooltipShownFlow();
        // Variant 0 reduces the two shown flags to RENAME while rename is not shown, otherwise to
        // NOTIFICATIONS while notifications are not shown, otherwise to null; for example, (true,
        // false) gives NOTIFICATIONS.
        TooltipVisibilityCoroutine tooltipTransform = new TooltipVisibilityCoroutine(3, 0, null);
        StateFlowHolder collector2 = FlowFactory.stateIn(
            new CombinedFlow(renameTooltipShown, notificationTooltipShown, tooltipTransform), w0_2.i(this), policy, null);
        CoroutineLauncher.launch(w0_2.i(this), dispatcher, null, new ClueFlowCollector(collector2, this, null, 1), 2);
    }

    /**
     * Static helper that forwards destination to the navigator with a null second argument.
     */
    public static void navigateTo(RfidKeysViewModel viewModel, int destination) {
        viewModel.navigator.navigate(destination, null);
    }

    public final void onAction(RfidKeysAction action) {
        // Launches a new SuspendWorker carrying the action on every call; nothing here orders or
        // deduplicates repeated actions.
        CoroutineLauncher.launch(w0_2.i(this), null, null, new SuspendWorker(this, action, null, 24), 3);
    }
}
