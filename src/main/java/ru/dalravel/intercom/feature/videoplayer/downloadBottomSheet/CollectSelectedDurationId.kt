/*
 * Feeds each selected duration index to DurationIdCollector, suspending while collecting.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

internal suspend fun DownloadDialog.collectSelectedDurationId() {
    downloadViewModel.selectedDurationId.collect(DurationIdCollector(this))
}
