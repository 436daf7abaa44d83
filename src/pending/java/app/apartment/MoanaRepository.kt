/*
 * Fetches Moana event types, per-gate Moana events and timeline events with HTTP GET through the
 * shared Ktor client, and decodes each JSON reply into its response type. Every request gets its
 * path and JSON content type from AppHelpers. The two per-gate calls also send gate_id and date as
 * query parameters.
 */
package app.apartment

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import api.responses.MoanaEventTypesResponse
import api.responses.MoanaEventsResponse
import api.responses.TimelineEventsResponse
import source.MoanaSource
import app.utils.AppHelpers

class MoanaRepository(val api: HttpClient) : MoanaSource {

    override suspend fun getMoanaTypes(): MoanaEventTypesResponse? {
        val httpResponse = api.get {
            AppHelpers.run {
                appendApiPath(2, "moana", "types")
                setJsonContentType()
            }
        }
        return httpResponse.body()
    }

    /**
     * The date string is sent exactly as given, with no parsing or format check here, so callers
     * must pass it in the form the server expects.
     */
    suspend fun getMoanaGateEvents(
        gateId: Int,
        date: String
    ): MoanaEventsResponse? {
        val httpResponse = api.get {
            AppHelpers.run {
                appendApiPath(2, "moana", "events")
            }
            parameter("gate_id", gateId)
            parameter("date", date)
            AppHelpers.run {
                setJsonContentType()
            }
        }
        return httpResponse.body()
    }

    suspend fun getTimelineEvents(
        gateId: Int,
        date: String
    ): TimelineEventsResponse? {
        val httpResponse = api.get {
            AppHelpers.run {
                appendApiPath(2, "timeline", "events")
            }
            parameter("gate_id", gateId)
            parameter("date", date)
            AppHelpers.run {
                setJsonContentType()
            }
        }
        return httpResponse.body()
    }
}
