/*
 * Registers two Koin singletons: a Preferences DataStore for feature flags and a
 * FeatureFlagsPrefsSource built on that store. The source looks up the store by the same named
 * qualifier the store is bound under, so the two names must stay equal.
 */
@file:JvmName("FeatureFlagsPrefsSourceKt")

package ru.dalravel.intercom.core.data.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

fun Module.setupFeatureFlagsPrefsSource() {
    // The qualifier keeps this store apart from other DataStore<Preferences> bindings; the same
    // name is reused as the file name, with the extension a preferences file needs.
    single<DataStore<Preferences>>(qualifier = named(FeatureFlagsPrefsSource.FEATURE_FLAGS_PREFERENCES)) {
        // This scope runs the store's disk work on the IO dispatcher and lives as long as the
        // singleton. SupervisorJob keeps one failed child from cancelling the whole scope.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler {
                // If the file cannot be parsed, it is replaced with empty preferences, so the
                // theme falls back to AppTheme.fromKey(null).
                emptyPreferences()
            },
            scope = scope,
            produceFile = { androidContext().preferencesDataStoreFile(FeatureFlagsPrefsSource.FEATURE_FLAGS_PREFERENCES) }
        )
    }
    single<FeatureFlagsPrefsSource> {
        FeatureFlagsPrefsSource(
            dataStore = get(qualifier = named(FeatureFlagsPrefsSource.FEATURE_FLAGS_PREFERENCES))
        )
    }
}
