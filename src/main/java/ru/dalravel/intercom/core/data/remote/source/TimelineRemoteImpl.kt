/*
 * Fetches moana event types, moana events and timeline events through the injected Ktor
 * HttpClient. Each method issues one GET request, sets it up with intercomWithVersionApi at
 * version 2 plus two names and then json(), and reads the response body as its own nullable
 * response type.
 */
package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import ru.dalravel.intercom.core.data.remote.intercomWithVersionApi
import ru.dalravel.intercom.core.data.remote.json
import ru.dalravel.intercom.core.data.remote.contracts.TimelineRemote
import ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventTypesResponse
import ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventsResponse
import ru.dalravel.intercom.core.data.remote.model.responses.TimelineEventsResponse

class TimelineRemoteImpl(private val client: HttpClient) : TimelineRemote {

    override suspend fun getMoanaEventTypes(): MoanaEventTypesResponse? = client.get {
        intercomWithVersionApi(2, "moana", "types")
        json()
    }.body()

    override suspend fun getMoanaEvents(
        gateId: Int,
        date: String?,
    ): MoanaEventsResponse? = client.get {
        intercomWithVersionApi(2, "moana", "events")
        parameter("gate_id", gateId)
        // A null date adds no query parameter, because Ktor's parameter skips null values, while
        // gate_id is always sent.
        parameter("date", date)
        json()
    }.body()

    override suspend fun getTimelineEvents(
        gateId: Int,
        date: String?,
    ): TimelineEventsResponse? = client.get {
        intercomWithVersionApi(2, "timeline", "events")
        parameter("gate_id", gateId)
        // The same null-date rule applies here.
        parameter("date", date)
        json()
    }.body()
}
