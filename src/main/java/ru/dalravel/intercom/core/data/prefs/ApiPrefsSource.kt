/*
 * Stores the API endpoint in private shared preferences and mirrors it into a StateFlow: setting
 * apiEndpoint writes the preference, and the change listener re-reads it into the flow.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ApiPrefsSource(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(API_PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; changes to
     * keys other than the endpoint are ignored.
     */
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            KEY_ENDPOINT -> _apiEndpointFlow.value = apiEndpoint
        }
    }
    private val _apiEndpointFlow: MutableStateFlow<String>

    init {
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
        // The flow starts from the stored value, or from DEFAULT_ENDPOINT when nothing is saved
        // yet.
        _apiEndpointFlow = MutableStateFlow(apiEndpoint)
    }

    val apiEndpointFlow: StateFlow<String> = _apiEndpointFlow.asStateFlow()

    // The stored endpoint; the default one until another is set.
    var apiEndpoint: String
        get() = prefs.getString(KEY_ENDPOINT, null) ?: DEFAULT_ENDPOINT
        set(value) = prefs.edit { putString(KEY_ENDPOINT, value) }

    companion object {
        const val DEFAULT_ENDPOINT = "https://intercom-api.example"
        private const val API_PREFERENCES = "apiPreferences"
        private const val KEY_ENDPOINT = "keyEndpoint"
    }
}
