/*
 * Room query result that gives a hallway together with the building its buildingId references.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class HallwayWithBuilding(
    @Embedded val hallway: HallwayEntity,
    @Relation(
        parentColumn = "buildingId",
        entityColumn = "buildingId"
    )
    val building: BuildingEntity
)
