/*
 * Models a serializable response holding a success flag, an optional analytics switch and an
 * optional list of events.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent, analyticsEnabled decodes as true and events as null.
 */
@Serializable
data class MoanaEventsResponse(
    val success: Boolean,
    val analyticsEnabled: Boolean? = true,
    val events: List<Event>? = null
) {
    /**
     * JSON keys "object" and "max_count" fill type and count, and time and duration have no
     * defaults, so decoding fails without them.
     */
    @Serializable
    data class Event(
        @SerialName("object") val type: String? = null,
        val time: Long,
        @SerialName("max_count") val count: Int? = null,
        val duration: Long,
        val id: Int? = null,
        val analyticType: String? = "",
        val detected: Boolean? = true
    )

}
