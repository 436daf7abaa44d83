/*
 * Keeps the last service-code sync time, in epoch milliseconds, in a private SharedPreferences
 * file.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import androidx.core.content.edit
import app.core.MoscowTimeUtils.currentMoscowCalendar

class GatePrefsSource(context: Context) {

    private val prefs = context.getSharedPreferences(GATE_PREFERENCES, Context.MODE_PRIVATE)

    fun getServiceCodeSyncDate(): Long {
        // Returns -1 when no sync has been recorded.
        return prefs.getLong(SERVICE_CODE_SYNC_DATE, -1)
    }

    fun setServiceCodeSyncDate(value: Long) {
        // By default this edit is applied asynchronously, not committed.
        prefs.edit {
            putLong(SERVICE_CODE_SYNC_DATE, value)
        }
    }

    fun updateServiceCodeSyncDate() {
        // timeInMillis is epoch milliseconds; the Moscow zone affects only calendar fields.
        val currentDate = currentMoscowCalendar()
        setServiceCodeSyncDate(currentDate.timeInMillis)
    }

    companion object {

        private const val GATE_PREFERENCES = "gatePreferences"

        private const val SERVICE_CODE_SYNC_DATE = "serviceCodeSyncDate"

    }

}
