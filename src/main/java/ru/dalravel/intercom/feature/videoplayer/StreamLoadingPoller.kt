package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.delay

// Keeps the timeline ticking while the stream is loading
internal suspend fun VideoPlayerViewModel.startStreamLoadingPoller() {
    while (true) {
        _timelineUpdateEvent.emit(Unit)
        // About ten ticks per second until the coroutine is cancelled.
        delay(100)

    }
}
