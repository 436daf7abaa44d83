/*
 * Stores the FCM, HMS and RuStore push tokens in a Preferences DataStore, copying values over from
 * the SharedPreferences file of the same name the first time the store is read. Callers watch the
 * tokens through pushPreferencesFlow or read one snapshot with fetchInitialPreferences. Both go
 * through mapPreferences, where a missing key becomes null, and each update method writes or
 * removes one key.
 */
package ru.dalravel.intercom.core.data.prefs

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UniversalPushPrefsSource(context: Context) {

    /**
     * DataStore does not allow two active instances on one file, and each instance of this class
     * builds its own, so only one should exist per process. A corrupt file is replaced by empty
     * preferences, after which every token reads as null.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        migrations = listOf(SharedPreferencesMigration(context, UNIVERSAL_PUSH_PREFERENCES_NAME)),
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = { context.preferencesDataStoreFile(UNIVERSAL_PUSH_PREFERENCES_NAME) },
    )
    val pushPreferencesFlow: Flow<UniversalPushPreferences> =
        dataStore.data.catch { exception ->
            if (exception is IOException) {
                Log.e(TAG, "Error reading preferences", exception)
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            mapPreferences(preferences)
        }

    private fun mapPreferences(preferences: Preferences): UniversalPushPreferences =
        UniversalPushPreferences(
            fcmPushToken = preferences[PreferencesKeys.FCM_PUSH_TOKEN],
            hmsPushToken = preferences[PreferencesKeys.HMS_PUSH_TOKEN],
            ruStorePushToken = preferences[PreferencesKeys.RU_STORE_PUSH_TOKEN],
        )

    suspend fun fetchInitialPreferences(): UniversalPushPreferences =
        mapPreferences(dataStore.data.first().toPreferences())

    suspend fun updateFcmPushToken(fcmPushToken: String?) {
        // The edit is applied atomically and the call suspends until it is written. Null removes
        // the key, which then reads back as null.
        dataStore.edit { prefs ->
            if (fcmPushToken == null) {
                prefs.remove(PreferencesKeys.FCM_PUSH_TOKEN)
            } else {
                prefs[PreferencesKeys.FCM_PUSH_TOKEN] = fcmPushToken
            }
        }
    }

    suspend fun updateHmsPushToken(hmsPushToken: String?) {
        dataStore.edit { prefs ->
            if (hmsPushToken == null) {
                prefs.remove(PreferencesKeys.HMS_PUSH_TOKEN)
            } else {
                prefs[PreferencesKeys.HMS_PUSH_TOKEN] = hmsPushToken
            }
        }
    }

    suspend fun updateRuStorePushToken(ruStorePushToken: String?) {
        dataStore.edit { prefs ->
            if (ruStorePushToken == null) {
                prefs.remove(PreferencesKeys.RU_STORE_PUSH_TOKEN)
            } else {
                prefs[PreferencesKeys.RU_STORE_PUSH_TOKEN] = ruStorePushToken
            }
        }
    }

    /**
     * These names are the keys on disk, and they must match the old SharedPreferences keys for
     * migrated values to be found; renaming one makes existing tokens read as null.
     */
    object PreferencesKeys {
        val FCM_PUSH_TOKEN = stringPreferencesKey("fcmPushToken")
        val HMS_PUSH_TOKEN = stringPreferencesKey("hmsPushToken")
        val RU_STORE_PUSH_TOKEN = stringPreferencesKey("ruStorePushToken")
    }

    companion object {
        private const val TAG = "UniversalPushPrefsSource"

        /**
         * Used both as the SharedPreferences name to migrate from and as the DataStore file name.
         */
        private const val UNIVERSAL_PUSH_PREFERENCES_NAME = "universal_push_preferences"
    }
}
