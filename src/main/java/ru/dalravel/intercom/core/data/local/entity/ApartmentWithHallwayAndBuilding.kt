/*
 * Room query result nesting an apartment with its hallway, matched by hallwayId, and that
 * hallway's building.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * hallwayWithBuilding is null if no hallway row matches.
 */
data class ApartmentWithHallwayAndBuilding(
    @Embedded val apartment: ApartmentEntity,

    @Relation(
        entity = HallwayEntity::class,
        parentColumn = "hallwayId",
        entityColumn = "hallwayId"
    )
    val hallwayWithBuilding: HallwayWithBuilding?,
)
