/*
 * Writes the key through the remote writer, then runs a CameraActionRunner on the main dispatcher;
 * a null key skips both and returns null.
 */
package app.intercom.sync

import app.camera.state.CameraActionRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUrlCoroutine(
    private val key: String?,
    private val sourceRepository: CameraApi,
    private val force: Boolean,
) {
    suspend fun run() = key?.let { safeKey ->
        sourceRepository.remoteWriter.write(safeKey, force)
        withContext(Dispatchers.Main) {
            CameraActionRunner(sourceRepository, safeKey, force, null).run()
        }
        // Makes the lambda yield Unit rather than the runner's result.
        Unit
    }
}
