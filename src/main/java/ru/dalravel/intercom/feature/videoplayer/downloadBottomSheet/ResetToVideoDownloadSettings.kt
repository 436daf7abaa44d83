/*
 * Switches the view model back to the VideoDownloadSettings screen state.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

internal fun DownloadDialog.resetToVideoDownloadSettings() {
    downloadViewModel.changeState(ScreenState.VideoDownloadSettings)
}
