/*
 * Describes one timeline event of a gate: start time, duration and optional count.
 */
package ru.dalravel.intercom.core.domain.model

import java.util.Date

data class TimelineEventDto(
    val id: String,
    val gateId: Int,
    val type: String?,
    val startDate: Date,
    val duration: Long,
    val count: Int?
)
