/*
 * Room query result joining a guests row to its apartment, hallway and building through
 * apartmentId.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * apartment stays null when no apartment row has the guests row's apartmentId.
 */
data class ApartmentWithGuestEntity(
    @Embedded val guests: ApartmentGuestsEntity,
    @Relation(
        parentColumn = "apartmentId",
        entityColumn = "apartmentId",
        entity = ApartmentEntity::class
    )
    val apartment: ApartmentWithHallwayAndBuilding?
)
