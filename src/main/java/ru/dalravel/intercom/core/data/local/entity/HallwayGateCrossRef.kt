/*
 * Join table that links hallways and gates many-to-many, with isExit marking each link.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite primary key allows at most one row per hallway and gate pair.
 */
@Entity(
    tableName = "hallway_gate_cross_table",
    primaryKeys = ["hallwayId", "gateId"],
    indices = [
        Index("gateId"),
        Index("hallwayId"),
        Index("hallwayId", "gateId")
    ]
)
data class HallwayGateCrossRef(
    val hallwayId: Int,
    val gateId: Int,
    val isExit: Boolean
)
