package ru.dalravel.intercom.feature.videoplayer.downloadBottomSheet

/** The download sheet shows either its settings or the export being prepared. */
sealed class ScreenState {
    data object VideoDownloadSettings : ScreenState()

    data object VideoDownloadPreparing : ScreenState()
}
