package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Buildings are reached through BuildingGateCrossRef; gate is null when all its columns are null.
 */
data class GateWithBuildings(
    @Embedded val gate: GateEntity?,
    @Relation(
        parentColumn = "gateId",
        entityColumn = "buildingId",
        associateBy = Junction(
            value = BuildingGateCrossRef::class,
            parentColumn = "gateId",
            entityColumn = "buildingId"
        ),
    )
    val buildings: List<BuildingEntity>
)
