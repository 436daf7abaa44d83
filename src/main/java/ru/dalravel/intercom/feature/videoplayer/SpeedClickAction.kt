/*
 * Applies a chosen playback speed: reports it unless it is 1x, sets it, marks the matching options
 * selected, closes the dialog and refreshes the shown values.
 */
package ru.dalravel.intercom.feature.videoplayer

internal suspend fun VideoPlayerViewModel.speedClickAction(speed: SpeedPlayback) {

    if (speed.value != 1f) {
        reportEvent(106, mapOf("Скорость" to "${speed.value}x"))
    }
    setPlaybackSpeed(speed)

    // Options are matched by value, so every option with an equal value is marked selected.
    speedPlaybackValues.forEach { speedOption ->
        speedOption.isSelected = speedOption.value == speed.value
    }
    _playbackSpeedDialogEvent.emit(PlaybackSpeedDialogEvent.Close)
    updatePlaybackValues()
}
