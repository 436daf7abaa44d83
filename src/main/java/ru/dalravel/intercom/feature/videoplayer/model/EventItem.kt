package ru.dalravel.intercom.feature.videoplayer.model

import java.util.Date

/** An event of the gate's timeline in the player's list, with the download started for it. */
data class EventItem(
    val id: String,
    val type: String?,
    val date: Date,
    val duration: Long,
    val state: State = State.Idle,
) {
    sealed class State {
        data object Idle : State()

        data class Downloading(val progress: Int) : State()

        data object Error : State()
    }
}
