package ru.dalravel.intercom.core.data.local.entity

// TimelineEventTypeEntity — локальная модель типа события таймлайна.

data class TimelineEventTypeEntity(
    val type: String,
    val name: String,
    val svgIcon: String?,
    val svgIconMultiple: String?,
    val timelineColorLight: String?,
    val timelineColorDark: String?
)
