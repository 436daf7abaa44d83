package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// TimelineEventTypeEntity — локальная модель типа события таймлайна.

@Entity("timeline_event_types")
data class TimelineEventTypeEntity(
    @PrimaryKey
    val type: String,
    val name: String,
    val svgIcon: String?,
    val svgIconMultiple: String?,
    val timelineColorLight: String?,
    val timelineColorDark: String?
)
