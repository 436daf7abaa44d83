/*
 * View model for choosing a gate for a home-screen widget. It reads the widget id from saved
 * state, exposes two channels as flows for results and errors, and wraps the repository's gates
 * flow in a FlowTransform. If no widget id is present, it launches an error-toast coroutine right
 * away in the view model scope.
 */
package app.gate;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.push.h_2;

import app.flow.FlowTransform;

import app.intercom.sync.GateSyncRepository;

import app.flow.d_2;
import app.flow.s_2;

import gates.GatesFlow;

import xf.b_2;

import yo.c0_2;

public final class SelectGateViewModel extends ViewModel {
    public final GateSyncRepository gateSyncRepository;
    public final h_2 resultChannel;
    public final d_2 resultFlow;
    public final h_2 errorChannel;
    public final d_2 errorFlow;
    public final FlowTransform gatesFlow;
    public final int widgetId;

    public SelectGateViewModel(SavedStateHandle savedStateHandle, GateSyncRepository gateSyncRepository) {
        this.gateSyncRepository = gateSyncRepository;
        // A missing "appWidgetId" entry falls back to 0.
        Integer appWidgetId = (Integer) savedStateHandle.get("appWidgetId");
        this.widgetId = appWidgetId != null ? appWidgetId.intValue() : 0;
        // The error channel below is created with the same arguments, so both channels have the
        // same configuration.
        h_2 resultChannel = b_2.a(-2, 6, null);
        this.resultChannel = resultChannel;
        this.resultFlow = s_2.t(resultChannel);
        h_2 errorChannel = b_2.a(-2, 6, null);
        this.errorChannel = errorChannel;
        this.errorFlow = s_2.t(errorChannel);
        GatesFlow gatesSource = gateSyncRepository.gatesFlow;
        // The transform takes the repository's gates flow together with this view model.
        this.gatesFlow = new FlowTransform(4, gatesSource, this);
        // A widget id of 0 means none was supplied, so the error coroutine starts as soon as the
        // view model is built.
        if (this.widgetId == 0) {
            c0_2.y(ViewModelKt.getViewModelScope(this), null, null, new ErrorToastCoroutine(this, null, 0), 3);
        }
    }
}
