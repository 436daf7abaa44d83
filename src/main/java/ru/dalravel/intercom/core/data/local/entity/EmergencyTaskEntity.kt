/*
 * Room row for one emergency task in emergency_tasks, keyed by taskId, so each id maps to one row.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "emergency_tasks")
data class EmergencyTaskEntity(
    @PrimaryKey
    val taskId: Int,
    val isActive: Boolean,
    val endedAt: Long,
    val text: String,
    val wasShown: Boolean,
)
