/*
 * Holds screen state for a list of apartments and exposes it to observers as flow holders. Each
 * writable source is kept beside the wrapper built from it: the state starts as null and loading
 * as false, and there is also an event flow plus two channels, for commands and results, each
 * exposed as a flow. The constructor starts a task in the view model scope at once. mapToItems
 * turns apartment DTOs into list items, and submitPosition hands a position to the navigator.
 */
package app.mivenor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.dto.ApartmentDto;

import app.flow.ChannelEventFlow;
import app.flow.EventFlow;
import app.flow.EventFlowHolder;
import app.flow.FlowFactory;
import app.flow.MutableState;
import app.flow.StateFlowHolder;

import app.intercom.sync.IntercomRepository;
import app.intercom.sync.Navigator;

import app.push.Channel2;

import app.coroutines.SuspendTaskDispatcher;

import store.StoreModule;

import channels.ChannelFactory;

import collections.CollectionHelpers;

import coroutines.CoroutineLauncher;

import java.util.ArrayList;
import java.util.List;

public final class ChatViewModel extends ViewModel {
    public final StoreModule storeModule;
    public final IntercomRepository repository;
    public final Navigator navigator;
    public final MutableState stateSource;
    public final StateFlowHolder stateFlow;
    public final EventFlow eventSource;
    public final EventFlowHolder eventFlow;
    public final MutableState loadingSource;
    public final StateFlowHolder loadingFlow;
    public final Channel2 commandChannel;
    public final ChannelEventFlow commandFlow;
    public final Channel2 resultChannel;
    public final ChannelEventFlow resultFlow;

    public ChatViewModel(StoreModule storeModule, IntercomRepository intercomRepository, Navigator navigator) {
        this.storeModule = storeModule;
        this.repository = intercomRepository;
        this.navigator = navigator;
        // Null means no state has been published yet, so observers must handle a null value.
        MutableState state = FlowFactory.newState((Object) null);
        this.stateSource = state;
        this.stateFlow = new StateFlowHolder(state);
        EventFlow events = FlowFactory.newEvents(0, 0, 7);
        this.eventSource = events;
        this.eventFlow = new EventFlowHolder(events);
        MutableState loading = FlowFactory.newState(Boolean.FALSE);
        this.loadingSource = loading;
        this.loadingFlow = new StateFlowHolder(loading);
        Channel2 commands = ChannelFactory.create(-2, 6, null);
        this.commandChannel = commands;
        this.commandFlow = FlowFactory.asFlow(commands);
        Channel2 results = ChannelFactory.create(-2, 6, null);
        this.resultChannel = results;
        this.resultFlow = FlowFactory.asFlow(results);
        // viewModelScope is cancelled when the view model is cleared, so this task stops then; the
        // task is handed this view model.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null, new SuspendTaskDispatcher(this, null, 12), 3);
    }

    /**
     * Static, with the instance passed in; calling getClass on it throws NullPointerException when
     * the view model is null.
     */
    public static final ArrayList mapToItems(ChatViewModel chatViewModel, List list) {
        chatViewModel.getClass();
        Iterable<ApartmentDto> iterable = list;
        // The initial capacity comes from CollectionHelpers.sizeOrDefault, with 10 as the default;
        // an empty list gives an empty result.
        ArrayList arrayList = new ArrayList(CollectionHelpers.sizeOrDefault(iterable, 10));
        for (ApartmentDto apartmentDto : iterable) {
            // Each apartment becomes one item holding its id, address and door code, and the last
            // flag always starts false; for example, two DTOs give two items in the same order.
            arrayList.add(new MiveNorItem(apartmentDto.apartmentId, apartmentDto.address, apartmentDto.doorCode, false));
        }
        return arrayList;
    }

    public final void submitPosition(int currentPosition) {
        Object tag = Navigator.marker;
        // Passes the position on unchanged, with null as the second argument.
        navigator.navigate(currentPosition, null);
    }
}
