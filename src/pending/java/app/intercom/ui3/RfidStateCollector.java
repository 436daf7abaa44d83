/*
 * Collects values into the view model's uiState by building a modified copy of RfidKeysUiState.
 * Variant 0 takes a list of items, variant 1 a boolean, and any other variant a tooltip. Each case
 * supplies just one non-default argument to RfidKeysUiState.copy.
 */
package app.intercom.ui3;

import app.flow.FlowCollector;
import app.flow.MutableStateFlow;

import base.UnitValue;

import coroutines.Continuation;

import model.RfidKeysUiState;
import model.RfidTooltip;

import java.util.List;

public final class RfidStateCollector implements FlowCollector {
    public final int variant;
    public final RfidKeysViewModel viewModel;

    public RfidStateCollector(RfidKeysViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    // Each case retries until the UI state update is applied atomically.
    @Override
    public final Object emit(
                             Object obj,
                             Continuation continuation) {
        // The last copy argument differs per case: 15 is binary 01111, 29 is 11101 and 23 is
        // 10111. Each leaves clear the single bit whose position matches the one argument that
        // case supplies: items fifth, the boolean second, the tooltip fourth.
        switch (variant) {
            case 0: {
                // obj must be a List for variant 0, while the other variants cast it to Boolean
                // and RfidTooltip, so a value of the wrong type throws ClassCastException.
                List items = (List) obj;
                MutableStateFlow mutableState = viewModel.uiState;
                Object value;
                while (!mutableState.compareAndSet(value = mutableState.getValue(),
                        RfidKeysUiState.copy((RfidKeysUiState) value, false, false, false, null, items, 15))) {}
                return UnitValue.INSTANCE;
            }
            case 1: {
                boolean booleanValue = (Boolean) obj;
                MutableStateFlow mutableState = viewModel.uiState;
                Object value;
                while (!mutableState.compareAndSet(value = mutableState.getValue(),
                        RfidKeysUiState.copy((RfidKeysUiState) value, false, booleanValue, false, null, null, 29))) {}
                return UnitValue.INSTANCE;
            }
            default: {
                RfidTooltip tooltip = (RfidTooltip) obj;
                MutableStateFlow mutableState = viewModel.uiState;
                Object value;
                while (!mutableState.compareAndSet(value = mutableState.getValue(),
                        RfidKeysUiState.copy((RfidKeysUiState) value, false, false, false, tooltip, null, 23))) {}
                return UnitValue.INSTANCE;
            }
        }
    }
}
