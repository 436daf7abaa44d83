/*
 * Three mutually exclusive states; only SmartEvents carries data, a list of TimelineEventTypeDto
 * values.
 */
package ru.dalravel.intercom.feature.videoplayer

import ru.dalravel.intercom.core.domain.model.TimelineEventTypeDto

sealed class EventsState {
    data object Disabled : EventsState()

    data object Enabled : EventsState()

    data class SmartEvents(val types: List<TimelineEventTypeDto>) : EventsState()
}
