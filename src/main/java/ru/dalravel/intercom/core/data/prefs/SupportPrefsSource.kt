package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import androidx.core.content.edit

/**
 * The title over the support contacts, which the contacts table does not hold.
 */
class SupportPrefsSource(context: Context) {

    private val prefs = context.getSharedPreferences(SUPPORT_PREFERENCES, Context.MODE_PRIVATE)

    var title: String?
        get() = prefs.getString(KEY_TITLE, null)
        set(value) = prefs.edit { putString(KEY_TITLE, value) }

    fun clear() = prefs.edit(commit = true) { clear() }

    companion object {
        private const val SUPPORT_PREFERENCES = "supportPreferences"
        private const val KEY_TITLE = "title"
    }
}
