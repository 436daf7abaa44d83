package app.intercom.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dto.RfidKeyDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.data.prefs.RfidKeysPrefsSource
import ru.dalravel.intercom.core.domain.interactors.FamilyAccessInteractor

/**
 * Keys is null until the first load from the server ends; an error hides them behind a retry.
 */
data class RfidKeysUiState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val isClueShown: Boolean = true,
    val keys: List<RfidKeyDto>? = null,
)

/**
 * Holds the RFID keys screen state: the stored keys, the load state and the clue flag.
 */
class RfidKeysViewModel internal constructor(
    private val familyAccessInteractor: FamilyAccessInteractor,
    private val prefsSource: RfidKeysPrefsSource,
) : ViewModel() {

    private val loadState = MutableStateFlow(RfidKeysUiState())

    val uiState: StateFlow<RfidKeysUiState> = combine(
        loadState, familyAccessInteractor.rfidKeysFlow(), prefsSource.isClueShownFlow
    ) { load, keys, isClueShown ->
        load.copy(isClueShown = isClueShown, keys = keys.takeUnless { load.isLoading })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, RfidKeysUiState())

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            loadState.value = RfidKeysUiState()
            val isError = runCatching { familyAccessInteractor.refreshRfidKeys() }.isFailure
            loadState.value = RfidKeysUiState(isLoading = false, isError = isError)
        }
    }

    fun onCloseClue() {
        prefsSource.isClueShown = true
    }

    /** A refused change leaves the stored flag, so the switch goes back. */
    fun setNotifications(key: RfidKeyDto, isEnabled: Boolean) {
        viewModelScope.launch {
            runCatching { familyAccessInteractor.setRfidKeyNotifications(key.rfidId, isEnabled) }
        }
    }
}
