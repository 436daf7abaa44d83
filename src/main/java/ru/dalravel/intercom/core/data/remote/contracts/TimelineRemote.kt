/*
 * Suspending remote queries for a gate's timeline and Moana events, optionally for one date, and
 * for the Moana event types.
 */
package ru.dalravel.intercom.core.data.remote.contracts

import ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventTypesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventsResponse
import ru.dalravel.intercom.core.data.remote.model.responses.TimelineEventsResponse

interface TimelineRemote {
    /**
     * All three results are nullable, so callers must handle a null response.
     */
    suspend fun getTimelineEvents(gateId: Int, date: String?): TimelineEventsResponse?
    suspend fun getMoanaEventTypes(): MoanaEventTypesResponse?
    suspend fun getMoanaEvents(gateId: Int, date: String?): MoanaEventsResponse?
}
