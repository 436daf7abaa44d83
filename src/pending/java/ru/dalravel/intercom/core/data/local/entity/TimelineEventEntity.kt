package ru.dalravel.intercom.core.data.local.entity

// TimelineEventEntity — локальная модель события таймлайна.

data class TimelineEventEntity(
    val id: String,
    val gateId: Int,
    val type: String?,
    val startDate: Long,
    val duration: Long,
    val count: Int?
)
