/*
 * Closed set of download events (start, percentage progress, completion, error message), so `when`
 * branches over it stay exhaustive.
 */
package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

sealed class DownloadEvent {
    data object DownloadStarted : DownloadEvent()
    data class ChangeProgress(val percentage: Int) : DownloadEvent()
    data object DownloadComplete : DownloadEvent()
    data class Error(val message: String) : DownloadEvent()
}
