/*
 * Backs an address-removal screen: init mirrors the apartments flow into the state, and the click
 * and dismiss methods set or clear the address awaiting confirmation. onConfirmDelete logs the
 * action, clears that pending address, deletes the apartment, refreshes related data and emits a
 * one-off result event.
 */
package ru.dalravel.intercom.feature.familyaccess.delete_address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor
import ru.dalravel.intercom.core.domain.model.ApartmentDto

class RemoveAddressViewModel(
    val familyAccessInteractor: FamilyAccessInteractor,
    val buildingInteractor: BuildingInteractor,
    val logInteractor: LogInteractor
) : ViewModel() {

    private val _state = MutableStateFlow(RemoveAddressState())
    val state: StateFlow<RemoveAddressState>
        get() = _state.asStateFlow()

    /**
     * No replay or buffer, so each result reaches only collectors active at emission and is
     * dropped when none are subscribed.
     */
    private val _eventNavigateToRequestState = MutableSharedFlow<NavigateToRequestStateEvent>()
    val eventNavigateToRequestState: SharedFlow<NavigateToRequestStateEvent> = _eventNavigateToRequestState.asSharedFlow()

    init {
        viewModelScope.launch {
            // Runs for the ViewModel's lifetime, and each emitted list replaces the previous
            // addresses wholesale.
            familyAccessInteractor.getApartmentsFlow().collect { apartments ->
                _state.update { currentState ->
                    currentState.copy(
                        addresses = apartments
                    )
                }
            }
        }
    }

    fun onConfirmDelete(address: ApartmentDto) {
        viewModelScope.launch {
            reportEvent(132)
            // Cleared before the deletion call, so the pending item is gone whatever the outcome.
            onDismissDelete()

            try {
                // If this throws, the refreshes are skipped and the failure event below is emitted
                // instead.
                familyAccessInteractor.deleteApartment(address.apartmentId)

                // Обновляем данные после успешного удаления; ошибки обновления не влияют на результат
                try {
                    // Sequential: a failure here also skips refreshGuestsList.
                    buildingInteractor.refreshAll()
                    familyAccessInteractor.refreshGuestsList()
                } catch (e: Exception) {
                }

                _eventNavigateToRequestState.emit(
                    NavigateToRequestStateEvent(
                        address = address,
                        isSuccess = true
                    )
                )
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                // Cancellation is caught first and emits nothing, so only other exceptions produce
                // a failure event.
                _eventNavigateToRequestState.emit(
                    NavigateToRequestStateEvent(
                        address = address,
                        isSuccess = false
                    )
                )
            }
        }
    }

    fun onRemoveAddressClick(address: ApartmentDto) {
        // A non-null itemToDelete marks the address awaiting confirmation.
        _state.update { it.copy(itemToDelete = address) }
    }

    fun onDismissDelete() {
        _state.update { it.copy(itemToDelete = null) }
    }

    /**
     * Public, so the UI can log its own buttons through the same interactor.
     */
    fun reportEvent(buttonId: Int) {
        logInteractor.reportEvent(buttonId)
    }
}
