/*
 * Starts a download on the dialog for each URL it receives.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadUrlCollector(
    private val dialog: DownloadDialog,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty URLs are ignored, so no download starts.
        if (value.isNotEmpty()) {
            dialog.startDownload(value)
        }
    }
}
