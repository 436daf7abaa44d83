/*
 * Timeline event for a gate: startDate plus duration, with nullable type and count.
 */
package app.dto

import java.util.Date

data class TimelineEventDto(
    val id: String,
    val gateId: Int,
    val type: String?,
    val startDate: Date,
    val duration: Long,
    val count: Int?
)
