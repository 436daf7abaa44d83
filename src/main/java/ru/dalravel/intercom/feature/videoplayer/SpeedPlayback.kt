package ru.dalravel.intercom.feature.videoplayer


/**
 * isSelected is mutable yet part of equals and hashCode.
 */
data class SpeedPlayback(
    val text: String,
    val value: Float,
    var isSelected: Boolean
)
