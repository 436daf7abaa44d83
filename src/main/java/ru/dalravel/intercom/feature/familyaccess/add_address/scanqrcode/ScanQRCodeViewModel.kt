package ru.dalravel.intercom.feature.familyaccess.add_address.scanqrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.AuthInteractor
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor

/**
 * Adds the apartment of a scanned owner's QR code; the addresses are then refreshed, so the new one
 * shows on home. Each result is sent once: true when the address was added.
 */
class ScanQRCodeViewModel(
    private val authInteractor: AuthInteractor,
    private val buildingInteractor: BuildingInteractor,
) : ViewModel() {

    private val _events = Channel<Boolean>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    fun onQrScanned(text: String) {
        viewModelScope.launch {
            val isAdded = try {
                authInteractor.addApartmentByQrToken(text)
                buildingInteractor.refreshAll()
                true
            } catch (e: Exception) {
                false
            }
            _events.send(isAdded)
        }
    }
}
