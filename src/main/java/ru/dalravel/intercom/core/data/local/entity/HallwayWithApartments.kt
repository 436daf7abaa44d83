/*
 * Room query result that pairs a hallway with the apartments whose hallwayId matches it.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Apartments load as ApartmentWithServices.
 */
data class HallwayWithApartments(
    @Embedded val hallway: HallwayEntity,
    @Relation(
        entity = ApartmentEntity::class,
        parentColumn = "hallwayId",
        entityColumn = "hallwayId"
    )
    val apartments: List<ApartmentWithServices>
)
