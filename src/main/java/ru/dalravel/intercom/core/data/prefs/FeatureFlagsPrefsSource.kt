/*
 * Stores the app theme as one string key in a Preferences DataStore and offers it both as a live
 * stream and as a one-shot read. setAppTheme writes theme.key, and both read paths turn the stored
 * string back through AppTheme.fromKey. Collectors of appThemeFlow therefore see each later edit.
 */
package ru.dalravel.intercom.core.data.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import ru.dalravel.intercom.core.common.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.IOException

class FeatureFlagsPrefsSource(
    private val dataStore: DataStore<Preferences>
) {

    object PreferencesKeys {
        val APP_THEME = stringPreferencesKey("app_theme")
    }

    /**
     * The stream and the one-shot read both go through this mapping, so a missing key maps to the
     * same theme in each.
     */
    private fun mapAppTheme(preferences: Preferences): AppTheme =
        AppTheme.fromKey(preferences[PreferencesKeys.APP_THEME])

    // Read errors fall back to empty preferences; other failures are rethrown
    val appThemeFlow: Flow<AppTheme> = dataStore.data.catch { exception ->
        if (exception is IOException) {
            // Empty preferences leave APP_THEME absent, so fromKey receives null.
            emit(emptyPreferences())
        } else {
            throw exception
        }
    }.map { preferences -> mapAppTheme(preferences) }

    suspend fun fetchCurrentAppTheme(): AppTheme {
        // Takes only the current snapshot, so it returns once and does not follow later changes.
        return mapAppTheme(dataStore.data.first().toPreferences())
    }

    suspend fun setAppTheme(theme: AppTheme) {
        // edit applies the change atomically; once it completes, appThemeFlow emits the new theme.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.APP_THEME] = theme.key
        }
    }

    companion object {
        /**
         * The Koin module uses this name both as the store's qualifier and as its file name.
         */
        const val FEATURE_FLAGS_PREFERENCES = "featureFlagsPreferences"
    }
}
