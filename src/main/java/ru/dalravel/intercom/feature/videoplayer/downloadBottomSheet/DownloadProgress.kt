/*
 * Looks up the stored download for the view model's current urlDescription and, if there is one,
 * passes its downloadId to getDownloadProgress on the main thread.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get download progress
 */
internal suspend fun DownloadDialog.updateDownloadProgress() {
    downloadViewModel.getDownload(urlDescription = downloadViewModel.urlDescription)?.let { download ->
        withContext(Dispatchers.Main) {
            this@updateDownloadProgress.getDownloadProgress(downloadId = download.downloadId)
        }
    }
}
