package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A do-not-disturb period of the subscriber.
 */
@Entity("schedules")
data class ScheduleEntity(
    @PrimaryKey
    val id: Int,
    val open: Int?,
    val close: Int?,
)
