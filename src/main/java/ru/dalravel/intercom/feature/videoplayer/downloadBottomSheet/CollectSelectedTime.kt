/*
 * Feeds each selected time to SelectedTimeCollector, suspending while collecting.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

internal suspend fun DownloadDialog.collectSelectedTime() {
    downloadViewModel.selectedTime.collect(SelectedTimeCollector(this))
}
