/*
 * Holds a required success flag and an optional list of Event objects, which is null when events
 * is absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class TimelineEventsResponse(
    val success: Boolean,
    val events: List<Event>? = null,
)
