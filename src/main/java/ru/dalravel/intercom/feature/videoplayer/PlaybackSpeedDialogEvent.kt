/*
 * Sealed event type whose only variant, Close, is a data-less singleton.
 */
package ru.dalravel.intercom.feature.videoplayer

sealed class PlaybackSpeedDialogEvent {

    data object Close : PlaybackSpeedDialogEvent()
}
