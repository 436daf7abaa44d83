/*
 * Runs one key refresh: cached results are processed with the enabled flag and keys are reloaded,
 * either directly on a KeyRepository or, for a SettingsViewModel, on the repository's root context
 * while a state flow shows progress and errors go to a reporter.
 */
package app.intercom.sync

import app.settings.callsettings.SettingsViewModel
import kotlinx.coroutines.withContext

// kind 0 works on a KeyRepository, any other kind on a SettingsViewModel
class DeviceSyncCoroutine(
    private val kind: Int,
    private val subject: Any,
    private val enabled: Boolean,
) {
    /**
     * The subject is cast to match kind, so a mismatched pair fails with a ClassCastException.
     */
    suspend fun run() {
        if (kind == 0) {
            runForKeys(subject as KeyRepository)
        } else {
            runForSettings(subject as SettingsViewModel)
        }
    }

    private suspend fun runForKeys(repository: KeyRepository) {
        repository.localSource.processCachedResults(enabled)
        repository.intercomRepository.loadKeys()
    }

    private suspend fun runForSettings(settings: SettingsViewModel) {
        val state = settings._deleteEmergencyCallButton
        val reporter = settings.errors
        val repository = settings.items
        try {
            // The flag stays set while the keys are being reloaded
            state.emit(true)
            withContext(repository.dispatchers.rootContext) {
                repository.localSource.processCachedResults(enabled)
                repository.intercomRepository.loadKeys()
            }
        } catch (e: Exception) {
            reporter.emit(e.message)
        } finally {
            // Resets the flag after both success and failure.
            state.emit(false)
        }
    }
}
