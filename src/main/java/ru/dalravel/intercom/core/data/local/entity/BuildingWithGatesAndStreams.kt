package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Gates are reached through BuildingGateCrossRef, so one gate can belong to several buildings.
 * Streams and hallways match their buildingId to this building's buildingId.
 */
data class BuildingWithGatesAndStreams(
    @Embedded val building: BuildingEntity,

    @Relation(
        entity = GateEntity::class,
        parentColumn = "buildingId",
        entityColumn = "gateId",
        associateBy = Junction(
            value = BuildingGateCrossRef::class,
            parentColumn = "buildingId",
            entityColumn = "gateId"
        ),
    )
    val gates: List<GateWithHallway>,

    @Relation(
        parentColumn = "buildingId",
        entityColumn = "buildingId"
    )
    val streams: List<StreamEntity>?,

    @Relation(
        entity = HallwayEntity::class,
        parentColumn = "buildingId",
        entityColumn = "buildingId"
    )
    val hallwaysWithApartments: List<HallwayWithApartments>
)
