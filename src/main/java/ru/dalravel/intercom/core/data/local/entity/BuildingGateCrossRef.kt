/*
 * Room join table linking buildings to gates; BuildingWithGatesAndStreams reads gates through it.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key stops the same building and gate pair from being stored twice.
 */
@Entity(
    tableName = "building_gate_cross_table",
    primaryKeys = ["buildingId", "gateId"]
)
data class BuildingGateCrossRef(
    val buildingId: Int,
    @ColumnInfo(index = true)
    val gateId: Int
)
