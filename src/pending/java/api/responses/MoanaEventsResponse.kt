/*
 * Serializable reply where only success is required; when absent, analyticsEnabled becomes true
 * and events null.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class MoanaEventsResponse(
    val success: Boolean,
    val analyticsEnabled: Boolean? = true,
    val events: List<Event2>? = null,
)
