/*
 * Room row for one pass-log entry, keyed by a string id; its nullable intercomId and apartmentId
 * link it to gate and apartment rows.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("pass_logs")
data class PassLogEntity(
    @PrimaryKey
    val id: String,
    val type: String?,
    val time: Long,
    val intercomId: Int?,
    val apartmentId: Int?,
    val snapshot: String,
    val isStreamAvailable: Boolean,
    val isDownloadAvailable: Boolean,
    val isRemoveAvailable: Boolean
)
