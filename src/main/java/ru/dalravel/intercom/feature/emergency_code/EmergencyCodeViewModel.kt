/*
 * Reads the emergency code and gate address from saved state and turns screen actions into one-off
 * UI events. Share and toast requests each launch a viewModelScope coroutine that emits on a
 * shared flow without replay, so events emitted while nothing collects are lost; button presses go
 * straight to the log interactor.
 */
package ru.dalravel.intercom.feature.emergency_code

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.feature.emergency_code.model.Event

class EmergencyCodeViewModel(
    handle: SavedStateHandle,
    private val logInteractor: LogInteractor
) : ViewModel() {

    /**
     * With no buffer, emit suspends until each current collector receives the event.
     */
    private val _events = MutableSharedFlow<Event>()
    internal val events: SharedFlow<Event> = _events.asSharedFlow()

    val emergencyCode: String? = handle.get<String>("emergencyCode")
    private val address: String? = handle.get<String>("gateName")

    fun reportEvent(@StringRes buttonId: Int) {
        logInteractor.reportEvent(buttonId)
    }

    fun onShareCodeClick() {
        viewModelScope.launch {
            // Without a code nothing is shared; address may be null.
            emergencyCode?.let {
                _events.emit(
                    Event.ShareEmergencyCode(
                        code = it,
                        address = this@EmergencyCodeViewModel.address
                    )
                )
            }
        }
    }

    fun showToast(@StringRes text: Int) {
        viewModelScope.launch {
            _events.emit(Event.ShowToast(text = text))
        }
    }
}
