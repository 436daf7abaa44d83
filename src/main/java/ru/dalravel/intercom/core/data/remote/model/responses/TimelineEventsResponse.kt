/*
 * Decodes a JSON reply with a required success flag and an optional list of timeline events, which
 * is null when absent.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimelineEventsResponse(
    val success: Boolean,
    val events: List<Event>? = null
) {
    /**
     * Every field lacks a default, so an event missing event_type, time or duration fails
     * decoding.
     */
    @Serializable
    data class Event(
        @SerialName("event_type") val type: String,
        val time: Long,
        val duration: Long
    )
}
