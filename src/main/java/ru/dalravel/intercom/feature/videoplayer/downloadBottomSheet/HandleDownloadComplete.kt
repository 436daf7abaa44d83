package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import android.app.DownloadManager
import ru.dalravel.intercom.core.domain.model.DownloadDto

/**
 * Handle result of download completion
 * @param download Download entity
 * @param status download status value
 */
internal fun DownloadDialog.handleDownloadComplete(
    download: DownloadDto?,
    status: Int?
) {
    // A null download or one for a different urlDescription is ignored.
    download?.let { downloadInfo ->
        if (downloadInfo.urlDescription == downloadViewModel.urlDescription) {
            // Statuses other than successful or failed are ignored.
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    downloadViewModel.sendEvent(DownloadEvent.DownloadComplete)
                }
                DownloadManager.STATUS_FAILED -> {
                    // The reported event code differs for intercom streams and other streams.
                    playerViewModel.reportEvent(
                        if (downloadInfo.isIntercomStream) 40 else 44
                    )
                    // The user is told, and the settings come back for another try (app/download).
                    downloadViewModel.sendEvent(DownloadEvent.Error("something_went_wrong"))
                }
            }
        }
    }
}
