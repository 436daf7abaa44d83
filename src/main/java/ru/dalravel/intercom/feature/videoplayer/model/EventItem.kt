package ru.dalravel.intercom.feature.videoplayer.model

import java.util.Date

/** An event of the gate's timeline in the player's list. */
data class EventItem(
    val id: String,
    val type: String?,
    val date: Date,
    val duration: Long,
)
