/*
 * Looks up a download by id and, only if one exists, fetches its progress on the main dispatcher.
 */
package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoPlayerFragment.loadDownloadProgress(downloadId: Long) {
    viewModel.getDownload(downloadId)?.let { download ->
        withContext(Dispatchers.Main) {
            getDownloadProgress(download.downloadId)
        }
    }
}
