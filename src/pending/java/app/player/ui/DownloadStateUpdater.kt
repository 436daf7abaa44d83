/*
 * Writes a new numeric download state into the view model's download list for the download behind
 * fetchId, matched through its urlDescription. It returns early when either lookup gives null.
 */
package app.player.ui

import playermodel.DownloadStatus

class DownloadStateUpdater(
    private val viewModel: VideoPlayerViewModel,
    private val fetchId: Long,
    private val downloadState: Int
) {
    suspend fun run() {
        val download = viewModel.useCaseModule.getDownload(fetchId) ?: return
        val eventId = download.urlDescription ?: return
        
        // The lock covers the read, map and write, so other holders of downloadMigMutex cannot
        // interleave with this update.
        viewModel.downloadMigMutex.lock()
        try {
            val current = viewModel.downloads.value
            if (current.find { it.id == eventId && it.state is DownloadStatus } != null) {
                val updated = current.map {
                    if (it.id == eventId) it.copy(state = DownloadStatus(downloadState)) else it
                }
                viewModel.downloadListSink.set(updated, "downloadList")
            }
        } finally {
            viewModel.downloadMigMutex.unlock()
        }
    }
}
