/*
 * Holds the editable state of one RFID entry. The id and starting name come from the
 * SavedStateHandle under the keys rfidId and rfidName. The name and the edit mode live in mutable
 * state flows, each exposed through a StateFlowHolder wrapper, and one-off events pass through a
 * channel that is read as a flow.
 */
package app.intercom.ui3;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.flow.FlowFactory;
import app.flow.MutableStateFlow;
import app.flow.SharedFlow;
import app.flow.StateFlowHolder;

import channels.EventChannel;

import app.intercom.sync.Navigator;

import domain.DataModule;

import factories.ChannelFactory;

public final class RfidEditViewModel extends ViewModel {
    public final DataModule repository;
    public final Navigator navigator;
    public final Integer rfidId;
    public final MutableStateFlow nameState;
    public final StateFlowHolder nameFlow;
    public final MutableStateFlow modeState;
    public final StateFlowHolder modeFlow;
    public final EventChannel eventChannel;
    public final SharedFlow eventFlow;

    public RfidEditViewModel(SavedStateHandle savedStateHandle, DataModule repository, Navigator navigator) {
        this.repository = repository;
        this.navigator = navigator;
        // Null when no rfidId was saved; a stored value of another type fails the cast and throws
        // ClassCastException.
        this.rfidId = (Integer) savedStateHandle.get("rfidId");
        String name = (String) savedStateHandle.get("rfidName");
        // A missing rfidName falls back to the empty string, so nameState never starts out null.
        this.nameState = FlowFactory.mutableStateFlow(name == null ? "" : name);
        this.nameFlow = new StateFlowHolder(this.nameState);
        this.modeState = FlowFactory.mutableStateFlow(RfidEditMode.DEFAULT);
        this.modeFlow = new StateFlowHolder(this.modeState);
        this.eventChannel = ChannelFactory.createChannel(0, 7, null);
        this.eventFlow = FlowFactory.receiveAsFlow(eventChannel);
    }
}
