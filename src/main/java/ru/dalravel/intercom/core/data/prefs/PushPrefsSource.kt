/*
 * Keeps push settings in SharedPreferences. pushInfo reads the token, its service and the status
 * together, and the setters write them back asynchronously.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import androidx.core.content.edit

/**
 * Whether this device should get pushes, and the token last sent to the server.
 */
class PushPrefsSource(context: Context) {

    private val prefs = context.getSharedPreferences(PUSH_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * pushTokenStatus reads true until it is set, so a fresh install counts as wanting pushes.
     */
    data class PushInfo(val pushToken: String?, val pushServiceName: String?, val pushTokenStatus: Boolean)

    val pushInfo: PushInfo
        get() = PushInfo(
            pushToken = prefs.getString(KEY_PUSH_TOKEN, null),
            pushServiceName = prefs.getString(KEY_PUSH_SERVICE_NAME, null),
            pushTokenStatus = prefs.getBoolean(KEY_PUSH_TOKEN_STATUS, true),
        )

    /**
     * Token and service name go in one edit, so they are stored together.
     */
    fun setPushToken(pushToken: String, pushServiceName: String) = prefs.edit {
        putString(KEY_PUSH_TOKEN, pushToken)
        putString(KEY_PUSH_SERVICE_NAME, pushServiceName)
    }

    fun setPushTokenStatus(status: Boolean) = prefs.edit { putBoolean(KEY_PUSH_TOKEN_STATUS, status) }

    companion object {
        private const val PUSH_PREFERENCES = "pushPreferences"
        private const val KEY_PUSH_TOKEN = "pushToken"
        private const val KEY_PUSH_SERVICE_NAME = "pushServiceName"
        private const val KEY_PUSH_TOKEN_STATUS = "pushTokenStatus"
    }
}
