package ru.dalravel.intercom.feature.familyaccess.add_address.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor

/**
 * Adds an apartment by the registration login of the management company; the addresses are then
 * refreshed. An event is a message to show, or null once the address was added.
 */
class RegistrationViewModel(
    private val authInteractor: AuthInteractor,
    private val buildingInteractor: BuildingInteractor,
) : ViewModel() {

    val isLoading = MutableLiveData(false)

    private val _events = Channel<String?>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    fun onRegisterClick(login: String) {
        viewModelScope.launch {
            if (login.isBlank()) {
                _events.send("enter_registration_login")
                return@launch
            }
            isLoading.value = true
            try {
                authInteractor.registerAdditionalApartment(login.trim())
                buildingInteractor.refreshAll()
                _events.send(null)
            } catch (e: Exception) {
                _events.send(e.message ?: e.toString())
            } finally {
                isLoading.value = false
            }
        }
    }
}
