/*
 * Feeds each emitted download URL to DownloadUrlCollector, suspending while collecting.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

internal suspend fun DownloadDialog.collectDownloadUrl() {
    downloadViewModel.downloadUrl.collect(DownloadUrlCollector(this))
}
