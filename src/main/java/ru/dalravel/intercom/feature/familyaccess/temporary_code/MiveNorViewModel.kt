package ru.dalravel.intercom.feature.familyaccess.temporary_code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mivenor.MiveNorItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.BuildingInteractor
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor
import ru.dalravel.intercom.core.domain.interactors.LogInteractor

/**
 * The temporary door codes of the subscriber's apartments: made, shared or deleted one at a time.
 * A code shows for 24 hours after it was made.
 */
class MiveNorViewModel(
    private val buildingInteractor: BuildingInteractor,
    private val familyAccessInteractor: FamilyAccessInteractor,
    private val logInteractor: LogInteractor,
) : ViewModel() {

    private val loadingIds = MutableStateFlow(emptySet<Int>())

    val temporaryCodes: StateFlow<List<MiveNorItem>?> =
        combine(familyAccessInteractor.getApartmentsFlow(), loadingIds) { apartments, loading ->
            apartments.map { MiveNorItem(it.apartmentId, it.address, it.doorCode, it.apartmentId in loading) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** "generateError" or "deleteError", the message of a failed request. */
    private val _errors = Channel<String>(Channel.BUFFERED)
    val errors = _errors.receiveAsFlow()

    /** The address and code to share, once both are known. */
    private val _miveNor = Channel<Pair<String?, Int?>>(Channel.BUFFERED)
    val miveNor = _miveNor.receiveAsFlow()

    /** True when the codes could not be loaded from the server, as when the device is offline. */
    private val _internetError = Channel<Boolean>(Channel.BUFFERED)
    val internetError = _internetError.receiveAsFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing

    init {
        viewModelScope.launch { refresh() }
    }

    /** Reloads the apartments with their codes; the pull-to-refresh spinner shows meanwhile. */
    suspend fun refresh() {
        _isRefreshing.value = true
        try {
            buildingInteractor.refreshAll()
        } catch (e: Exception) {
            _internetError.send(true)
        } finally {
            _isRefreshing.value = false
        }
    }

    fun shareCode(item: MiveNorItem) {
        viewModelScope.launch { _miveNor.send(item.address to item.miveNor) }
    }

    fun logEvent(id: Int) = logInteractor.reportEvent(id)

    fun generateCode(item: MiveNorItem) {
        logInteractor.reportEvent(79)
        request(item, "generateError") { familyAccessInteractor.generateMiveNor(item.apartmentId) }
    }

    fun deleteCode(item: MiveNorItem) = request(item, "deleteError") { familyAccessInteractor.revokeMiveNor(item.apartmentId) }

    private fun request(item: MiveNorItem, error: String, call: suspend () -> Unit) {
        viewModelScope.launch {
            loadingIds.value += item.apartmentId
            try {
                call()
            } catch (e: Exception) {
                _errors.send(error)
            } finally {
                loadingIds.value -= item.apartmentId
            }
        }
    }
}
