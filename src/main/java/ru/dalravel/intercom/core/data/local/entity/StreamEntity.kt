package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A camera of a building; streamId is assigned by Room.
 */
@Entity("streams")
data class StreamEntity(
    @PrimaryKey(autoGenerate = true)
    val streamId: Int = 0,
    val buildingId: Int,
    val name: String?,
    val liveSource: String?,
    val snapshotUrl: String?,
    val archiveSource: String?,
    val archiveExportSource: String?,
    val isFlussonic: Boolean,
    val isSelected: Boolean?,
    val isFavorite: Boolean?,
)
