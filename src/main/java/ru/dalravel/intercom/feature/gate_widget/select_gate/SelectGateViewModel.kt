package ru.dalravel.intercom.feature.gate_widget.select_gate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.dalravel.intercom.core.data.local.entity.GateEntity
import ru.dalravel.intercom.core.domain.interactors.GateInteractor

/**
 * The gates a widget ("appWidgetId") can open; the one chosen is kept for the widget. Without a
 * token the screen tells the user to log in instead.
 */
class SelectGateViewModel(
    savedStateHandle: SavedStateHandle,
    private val gateInteractor: GateInteractor,
) : ViewModel() {
    /** A missing id becomes 0, which is AppWidgetManager.INVALID_APPWIDGET_ID. */
    val widgetId: Int = savedStateHandle["appWidgetId"] ?: 0

    val gateFlow: Flow<List<GateEntity>> = gateInteractor.gates

    private val _closeFlow = MutableStateFlow(false)
    val closeFlow: StateFlow<Boolean> = _closeFlow.asStateFlow()

    val showUnauthFlow: StateFlow<Boolean> = MutableStateFlow(!gateInteractor.isAuthorized()).asStateFlow()

    fun bindWidgetToGate(gate: GateEntity) {
        gateInteractor.bindWidgetIdToGateId(widgetId, gate.gateId)
        _closeFlow.value = true
    }
}
