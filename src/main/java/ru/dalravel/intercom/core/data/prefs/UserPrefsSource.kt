/*
 * Keeps the signed-in subscriber's data in SharedPreferences, each value under its own key and
 * read fresh on each access. The selected building and the muted-calls flag are also mirrored into
 * StateFlows, which a change listener keeps in step with the stored values. clear signs out by
 * wiping everything but the device code, which getDeviceId creates on first use.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import api.responses.ConfigResponse
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

/**
 * The signed-in subscriber: token, phone, device code, the chosen building, SIP credentials and
 * the flags of the screens shown once.
 */
class UserPrefsSource(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Kept as a field since SharedPreferences holds its listeners only weakly; keys other than the
     * two mirrored ones are ignored.
     */
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            KEY_SELECTED_BUILDING_ID -> _selectedBuildingIdFlow.value = selectedBuildingId
            KEY_CALLS_MUTED -> _callsMutedFlow.value = callsMuted
            // clear() reports a null key
            null -> {
                _selectedBuildingIdFlow.value = selectedBuildingId
                _callsMutedFlow.value = callsMuted
            }
        }
    }
    private val _selectedBuildingIdFlow: MutableStateFlow<Int>
    private val _callsMutedFlow: MutableStateFlow<Boolean>

    /**
     * Each flow starts from the stored value, so a collector gets the current building or muted
     * flag at once.
     */
    init {
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
        _selectedBuildingIdFlow = MutableStateFlow(selectedBuildingId)
        _callsMutedFlow = MutableStateFlow(callsMuted)
    }

    /**
     * Null while no token is stored.
     */
    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    /**
     * A null token stores null, which SharedPreferences treats as removing the key.
     */
    fun setToken(token: String?) = prefs.edit { putString(KEY_TOKEN, token) }

    fun getPhoneNumber(): String? = prefs.getString(KEY_PHONE, null)

    fun setPhoneNumber(phone: String?) = prefs.edit { putString(KEY_PHONE, phone) }

    /**
     * Made once per installation and kept across sign-outs.
     */
    fun getDeviceId(): String? = prefs.getString(KEY_DEVICE_ID, null)
        ?: UUID.randomUUID().toString().also { id -> prefs.edit { putString(KEY_DEVICE_ID, id) } }

    /**
     * Null when no config is stored or the stored JSON fails to decode.
     */
    fun getUserConfig(): ConfigResponse? = prefs.getString(KEY_USER_CONFIG, null)?.let {
        runCatching { json.decodeFromString(ConfigResponse.serializer(), it) }.getOrNull()
    }

    /**
     * Written as JSON with the same serializer, so getUserConfig reads back what was set; null
     * removes the key.
     */
    fun setUserConfig(config: ConfigResponse?) = prefs.edit {
        putString(KEY_USER_CONFIG, config?.let { json.encodeToString(ConfigResponse.serializer(), it) })
    }

    var featRemoteLogging: Boolean
        get() = prefs.getBoolean(KEY_FEAT_REMOTE_LOGGING, false)
        set(value) = prefs.edit { putBoolean(KEY_FEAT_REMOTE_LOGGING, value) }

    /**
     * -1 while no building has been chosen.
     */
    var selectedBuildingId: Int
        get() = prefs.getInt(KEY_SELECTED_BUILDING_ID, -1)
        set(value) = prefs.edit { putInt(KEY_SELECTED_BUILDING_ID, value) }

    /**
     * Emits the new id each time selectedBuildingId is written, and -1 after clear.
     */
    fun getSelectedBuildingIdFlow(): Flow<Int> = _selectedBuildingIdFlow.asStateFlow()

    var callsMuted: Boolean
        get() = prefs.getBoolean(KEY_CALLS_MUTED, false)
        set(value) = prefs.edit { putBoolean(KEY_CALLS_MUTED, value) }

    /**
     * A read-only view of the flow the listener updates, so callers can read value as well as
     * collect.
     */
    val callsMutedFlow: StateFlow<Boolean> get() = _callsMutedFlow.asStateFlow()

    var sipSettingsLogin: String?
        get() = prefs.getString(KEY_SIP_LOGIN, null)
        set(value) = prefs.edit { putString(KEY_SIP_LOGIN, value) }

    var sipSettingsPassword: String?
        get() = prefs.getString(KEY_SIP_PASSWORD, null)
        set(value) = prefs.edit { putString(KEY_SIP_PASSWORD, value) }

    /**
     * Null when the key is absent, so an unset expiry is told apart from 0; setting null removes
     * the key.
     */
    var sipSettingsRegExpire: Int?
        get() = if (prefs.contains(KEY_SIP_REG_EXPIRE)) prefs.getInt(KEY_SIP_REG_EXPIRE, 0) else null
        set(value) = prefs.edit { if (value == null) remove(KEY_SIP_REG_EXPIRE) else putInt(KEY_SIP_REG_EXPIRE, value) }

    var ringtonePath: String?
        get() = prefs.getString(KEY_RINGTONE_PATH, null)
        set(value) = prefs.edit { putString(KEY_RINGTONE_PATH, value) }

    var userState: String?
        get() = prefs.getString(KEY_USER_STATE, null)
        set(value) = prefs.edit { putString(KEY_USER_STATE, value) }

    var isWelcomeScreenShown: Boolean
        get() = prefs.getBoolean(KEY_WELCOME_SHOWN, false)
        set(value) = prefs.edit { putBoolean(KEY_WELCOME_SHOWN, value) }

    var isUpdateTipShown: Boolean
        get() = prefs.getBoolean(KEY_UPDATE_TIP_SHOWN, false)
        set(value) = prefs.edit { putBoolean(KEY_UPDATE_TIP_SHOWN, value) }

    var isSamsungOnboardingShown: Boolean
        get() = prefs.getBoolean(KEY_SAMSUNG_ONBOARDING_SHOWN, false)
        set(value) = prefs.edit { putBoolean(KEY_SAMSUNG_ONBOARDING_SHOWN, value) }

    var isNotificationPermissionRequested: Boolean
        get() = prefs.getBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, false)
        set(value) = prefs.edit { putBoolean(KEY_NOTIFICATION_PERMISSION_REQUESTED, value) }

    /**
     * Each widget gets its own key holding the gate's id, such as widget_7 for widget 7; binding
     * again overwrites it.
     */
    fun bindWidgetIdToGateId(widgetId: Int, gateId: Int) = prefs.edit { putInt(KEY_WIDGET_PREFIX + widgetId, gateId) }

    /**
     * -1 when the widget is bound to no gate.
     */
    fun getGateIdByWidgetId(widgetId: Int): Int = prefs.getInt(KEY_WIDGET_PREFIX + widgetId, -1)

    /**
     * After this, getGateIdByWidgetId returns -1 for the widget.
     */
    fun unbindWidgetId(widgetId: Int) = prefs.edit { remove(KEY_WIDGET_PREFIX + widgetId) }

    /**
     * Signs the subscriber out; the device code stays, as it names the installation.
     */
    fun clear() {
        // Read before clearing, and created here if missing, so the installation keeps one device
        // code across sign-outs.
        val deviceId = getDeviceId()
        // Within one edit Android applies clear before any put, whatever their order, so the
        // device code written here survives. commit makes the write synchronous, so the sign-out
        // is on disk when clear returns.
        prefs.edit(commit = true) {
            clear()
            putString(KEY_DEVICE_ID, deviceId)
        }
    }

    companion object {
        private const val USER_PREFERENCES = "userPreferences"
        private const val KEY_TOKEN = "token"
        private const val KEY_PHONE = "phone"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_USER_CONFIG = "userConfig"
        private const val KEY_FEAT_REMOTE_LOGGING = "featRemoteLogging"
        private const val KEY_SELECTED_BUILDING_ID = "selectedBuildingId"
        private const val KEY_CALLS_MUTED = "callsMuted"
        private const val KEY_SIP_LOGIN = "sipSettingsLogin"
        private const val KEY_SIP_PASSWORD = "sipSettingsPassword"
        private const val KEY_SIP_REG_EXPIRE = "sipSettingsRegExpire"
        private const val KEY_RINGTONE_PATH = "ringtonePath"
        private const val KEY_USER_STATE = "userState"
        private const val KEY_WELCOME_SHOWN = "isWelcomeScreenShown"
        private const val KEY_UPDATE_TIP_SHOWN = "isUpdateTipShown"
        private const val KEY_SAMSUNG_ONBOARDING_SHOWN = "isSamsungOnboardingShown"
        private const val KEY_NOTIFICATION_PERMISSION_REQUESTED = "notificationPermissionRequested"
        /**
         * Widget keys are this prefix plus the widget id.
         */
        private const val KEY_WIDGET_PREFIX = "widget_"
        /**
         * ignoreUnknownKeys lets a stored config with fields the class lacks still decode.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
