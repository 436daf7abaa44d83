package ru.dalravel.intercom.core.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "Building",
    primaryKeys = ["id"]
)
/**
 * The Kotlin name buildingId maps to column "id", which relations reference as parentColumn.
 */
data class BuildingEntity (
    @ColumnInfo(name = "id") val buildingId: Int,
    val address: String?,
)
