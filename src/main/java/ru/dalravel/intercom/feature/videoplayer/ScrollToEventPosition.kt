/*
 * Scrolls rvEvents, if present, to the event position, then after 50 ms selects that position in
 * the adapter.
 */
package ru.dalravel.intercom.feature.videoplayer

import kotlinx.coroutines.delay

internal suspend fun VideoPlayerFragment.scrollToEventPosition(scrollEventId: Int?) {
    binding.rvEvents?.let { rvEvents ->
        rvEvents.smartScrollToPosition(scrollEventId)
    }
    delay(50L)
    eventsAdapter.selectEventOnPosition(scrollEventId)
}
