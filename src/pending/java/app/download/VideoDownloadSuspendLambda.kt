/*
 * Sets the download status to preparing, then finds the video URL and emits it on urlFlow. Online,
 * it builds a network archive URL; offline, it starts a server task and polls that task until it
 * returns a URL. Status changes use compareAndSet retry loops on stateHolder, while progress,
 * errors and the closing cancelled event go out on eventFlow.
 */
package app.download

import app.intercom.sync.ArchiveRepository
import kotlinx.coroutines.withContext

/**
 * Resolves the archive video URL and emits it through the view model's URL flow,
 * reporting progress and errors through its event flow.
 */
suspend fun videoDownload(
    viewModel: ArchiveViewModel,
    isOffline: Boolean,
    timeMillis: Long,
    videoId: String,
    position: Int,
) {
    val status = viewModel.stateHolder
    val state = viewModel.eventFlow
    val flow = viewModel.urlFlow
    val settings = viewModel.settings
    // Retries until the swap succeeds, so any prior status is replaced.
    do {
        val current = status.value
    } while (!status.compareAndSet(current, DownloadStatePreparing))
    if (!isOffline) {
        val host = viewModel.host
        // With no host, nothing is emitted on urlFlow.
        if (host != null) {
            val networkUrl = ArchiveRepository.buildArchiveUrl(timeMillis, position, host)
            flow.emit(networkUrl)
        }
    } else {
        try {
            val margin = timeMillis - 10800L
            val intercom =
                withContext(settings.ioDispatcher) { pushTask(settings, videoId, margin.toString(), position.toString()) }
            state.emit(ChangeProgress(0))
            var duration = ""
            // Poll until the server reports a non-empty result
            while (duration == "") {
                val percentages = withContext(viewModel.dispatcherProvider.io) { dispatchTask(viewModel, videoId, intercom) }
                duration = percentages
            }
            flow.emit(duration)
        } catch (source: Exception) {
            val message = source.message
            // A null message yields "downloadError:null".
            state.emit(ErrorState("downloadError:$message"))
        }
    }
    // Runs after both branches, including after a caught error, setting the status to ready and
    // emitting DownloadCancelled.
    while (true) {
        val video = status.value
        if (status.compareAndSet(video, DownloadStateReady)) {
            state.emit(DownloadCancelled)
            return
        }
    }
}
