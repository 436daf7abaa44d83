package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity

@Entity(
    tableName = "buildings",
    primaryKeys = ["buildingId"]
)
/**
 * Relations reference the building by its buildingId column.
 */
data class BuildingEntity (
    val buildingId: Int,
    val address: String?,
)
