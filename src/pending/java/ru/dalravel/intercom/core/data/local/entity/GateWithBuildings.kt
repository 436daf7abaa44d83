package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Buildings are matched where buildingId equals this gate's gateId; gate is null when all its
 * columns are null.
 */
data class GateWithBuildings(
    @Embedded val gate: GateEntity?,
    @Relation(
        parentColumn = "gateId",
        entityColumn = "buildingId"
    )
    val buildings: List<BuildingEntity>
)
