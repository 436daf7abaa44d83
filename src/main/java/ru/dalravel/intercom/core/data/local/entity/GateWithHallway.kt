/*
 * Room query result that loads a gate together with the hallways linked to it through
 * HallwayGateCrossRef.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Each hallway arrives as HallwayWithApartments, so its apartments are loaded as a nested
 * relation.
 */
data class GateWithHallway(
    @Embedded val gate: GateEntity,
    @Relation(
        entity = HallwayEntity::class,
        parentColumn = "gateId",
        entityColumn = "hallwayId",
        associateBy = Junction(
            value = HallwayGateCrossRef::class,
            parentColumn = "gateId",
            entityColumn = "hallwayId"
        )
    )
    val hallwaysWithApartments: List<HallwayWithApartments>
)
