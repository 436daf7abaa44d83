package app.intercom.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dto.RfidKeyDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import keys.KeyItem
import keys.KeysState
import keys.RfidTooltip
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

    /**
     * Rename takes priority over notifications: the first key's card shows the rename tooltip
     * until it is closed, then the notifications one, then none.
     */
    private val tooltip = combine(
        prefsSource.isRenameTooltipShownFlow, prefsSource.isNotificationTooltipShownFlow
    ) { renameShown, notificationShown ->
        when {
            !renameShown -> RfidTooltip.RENAME
            !notificationShown -> RfidTooltip.NOTIFICATIONS
            else -> null
        }
    }

    /** The state KeysScreenComponents draws. */
    val keysState: StateFlow<KeysState> = combine(uiState, tooltip) { state, tooltip ->
        KeysState(
            isLoading = state.isLoading,
            isError = state.isError,
            isTooltipHidden = state.isClueShown,
            keys = state.keys?.mapIndexed { index, key -> KeyItem(key, tooltip.takeIf { index == 0 }) },
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, KeysState(true, false, true, null))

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

    fun onCloseTooltip(tooltip: RfidTooltip) {
        when (tooltip) {
            RfidTooltip.RENAME -> prefsSource.isRenameTooltipShown = true
            RfidTooltip.NOTIFICATIONS -> prefsSource.isNotificationTooltipShown = true
        }
    }

    /** A refused change leaves the stored flag, so the switch goes back. */
    fun setNotifications(key: RfidKeyDto, isEnabled: Boolean) {
        viewModelScope.launch {
            runCatching { familyAccessInteractor.setRfidKeyNotifications(key.rfidId, isEnabled) }
        }
    }
}
