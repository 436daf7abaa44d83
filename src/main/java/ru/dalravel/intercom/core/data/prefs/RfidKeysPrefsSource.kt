/*
 * Keeps three one-time "shown" flags for RFID key hints in private SharedPreferences and exposes
 * each as a read/write property and as a StateFlow. Setters write through edit, and the listener
 * registered in init copies each change of a matching key into its flow, so collectors also see
 * writes made by other editors of the same file. Each flow starts from the stored value at
 * construction, which defaults to false.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Источник данных для флагов показа подсказок по RFID-ключам.
 */
internal class RfidKeysPrefsSource(
    context: Context,
) {

    companion object {

        private const val RFID_KEYS_PREFS = "rfidKeysPrefs"
        private const val IS_RENAME_TOOLTIP_SHOWN = "isRenameTooltipShown"
        private const val IS_CLUE_SHOWN = "isClueShown"
        private const val IS_NOTIFICATION_TOOLTIP_SHOWN = "isNotificationTooltipShown"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(RFID_KEYS_PREFS, Context.MODE_PRIVATE)

    /**
     * Была ли отображена подсказка.
     */
    var isClueShown: Boolean
        get() = prefs.getBoolean(IS_CLUE_SHOWN, false)
        set(value) {
            // edit without commit = true applies the change in memory at once and writes to disk
            // in the background; the flow is updated by the listener, not here.
            prefs.edit {
                putBoolean(IS_CLUE_SHOWN, value)
            }
        }

    /**
     * Reads prefs during construction, so prefs must stay declared above this initializer.
     */
    private val _isClueShownFlow = MutableStateFlow(isClueShown)
    val isClueShownFlow: StateFlow<Boolean> = _isClueShownFlow.asStateFlow()

    /**
     * Был ли отображен тултип переименования.
     */
    var isRenameTooltipShown: Boolean
        get() = prefs.getBoolean(IS_RENAME_TOOLTIP_SHOWN, false)
        set(value) {
            prefs.edit {
                putBoolean(IS_RENAME_TOOLTIP_SHOWN, value)
            }
        }

    private val _isRenameTooltipShownFlow = MutableStateFlow(isRenameTooltipShown)
    val isRenameTooltipShownFlow: StateFlow<Boolean> = _isRenameTooltipShownFlow.asStateFlow()


    /**
     * Был ли отображен тултип уведомлений.
     */
    var isNotificationTooltipShown: Boolean
        get() = prefs.getBoolean(IS_NOTIFICATION_TOOLTIP_SHOWN, false)
        set(value) {
            prefs.edit {
                putBoolean(IS_NOTIFICATION_TOOLTIP_SHOWN, value)
            }
        }

    private val _isNotificationTooltipShownFlow = MutableStateFlow(isNotificationTooltipShown)
    val isNotificationTooltipShownFlow: StateFlow<Boolean> = _isNotificationTooltipShownFlow.asStateFlow()

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * inline lambda could be collected and stop updating the flows.
     */
    private val changeListener =
        OnSharedPreferenceChangeListener { _: SharedPreferences, key: String? ->
            when (key) {
                IS_RENAME_TOOLTIP_SHOWN -> _isRenameTooltipShownFlow.value = isRenameTooltipShown
                IS_CLUE_SHOWN -> _isClueShownFlow.value = isClueShown
                IS_NOTIFICATION_TOOLTIP_SHOWN -> _isNotificationTooltipShownFlow.value =
                    isNotificationTooltipShown
            }
        }

    init {
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
    }
}
