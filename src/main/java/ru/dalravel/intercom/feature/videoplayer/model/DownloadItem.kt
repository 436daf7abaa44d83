package ru.dalravel.intercom.feature.videoplayer.model

/** The archive download started for a timeline event, as the download manager reports it. */
data class DownloadItem(
    val eventId: String,
    val state: State,
) {
    sealed class State {
        data class InProgress(val progress: Int) : State()

        data object Error : State()
    }
}
