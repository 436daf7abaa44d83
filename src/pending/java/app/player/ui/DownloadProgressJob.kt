package app.player.ui

import app.collections.replace
import app.dto.DownloadDto
import app.dto.DownloadProgress
import app.dto.DownloadProgressState
import app.dto.ToastMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import ru.dalravel.intercom.R
import java.util.concurrent.TimeUnit

/**
 * Download start job. If the player is not in [ConnectionMode.Live] mode it exits silently.
 * Otherwise it builds the archive URL, puts a `DownloadProgressState(0)` entry for
 * [downloadId] into the download list unless one is already in progress, and posts
 * the progress events.
 */
class DownloadProgressJob(
    private val viewModel: VideoPlayerViewModel,
    private val waitEnd: Long,
    private val startMillis: Long,
    private val downloadId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Sent before the mode check, so it also runs when the job exits early.
        viewModel.updateUi(127)
        val length = waitEnd.toInt()
        val start = startMillis - 5
        if (viewModel.connectionMode.value != ConnectionMode.Live) {
            return
        }

        val baseUrl = viewModel.downloadUrl.value ?: return
        // Five milliseconds are subtracted first: startMillis 12_003 gives 11_998 ms, so 11
        // seconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(start)
        val url = viewModel.archiveRepository.buildArchiveUrl(seconds, length, baseUrl)
        val id = downloadId
        // Checking and updating under one lock stops two starts of the same id from both adding an
        // entry.
        viewModel.mutex.withLock {
            val list = viewModel.downloads.value
            // A download of the same item is already running.
            if (list.any { it.state is DownloadProgressState && it.id == id }) {
                return@withLock
            }
            val found = list.firstOrNull { it.id == id }
            val updated = if (found == null) {
                list + DownloadDto(id, url, DownloadProgressState(0))
            } else {
                // An existing entry in another state is restarted at progress 0.
                replace(found, found.copy(state = DownloadProgressState(0)), list)
            }
            viewModel.savedState.put(updated, "downloadList")
            // Both events are posted only when the list was changed.
            viewModel.post(ToastMessage(R.string.video_download_progress_title))
            viewModel.post(DownloadProgress(url, id, startMillis))
        }
    }
}
