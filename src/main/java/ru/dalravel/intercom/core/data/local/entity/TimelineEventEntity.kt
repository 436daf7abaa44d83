package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// TimelineEventEntity — локальная модель события таймлайна.

@Entity("timeline_events")
data class TimelineEventEntity(
    @PrimaryKey
    val id: String,
    val gateId: Int,
    val type: String?,
    val startDate: Long,
    val duration: Long,
    val count: Int?
)
