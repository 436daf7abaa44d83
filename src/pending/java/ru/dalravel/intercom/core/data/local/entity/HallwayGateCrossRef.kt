package ru.dalravel.intercom.core.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows one row per hallway and gate pair, so each pair has a single isExit
 * value.
 */
@Entity(
    tableName = "hallway_gate_cross_ref",
    primaryKeys = ["hallway_id", "gate_id"],
    indices = [
        Index("gate_id"),
        Index("hallway_id"),
        Index("hallway_id", "gate_id")
    ]
)
data class HallwayGateCrossRef(
    @ColumnInfo(name = "hallway_id")
    val hallwayId: Int,
    @ColumnInfo(name = "gate_id")
    val gateId: Int,
    val isExit: Boolean
)
