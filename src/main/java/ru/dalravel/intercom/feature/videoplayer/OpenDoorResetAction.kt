/*
 * Clears the open-door error flag after one second, so the error shows for about that long.
 */
package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun VideoPlayerViewModel.openDoorResetAction() {
    try {
        delay(1_000)
        _isOpenDoorError.update { false }
    } catch (e: Exception) {
        // failures are ignored
    }
}
