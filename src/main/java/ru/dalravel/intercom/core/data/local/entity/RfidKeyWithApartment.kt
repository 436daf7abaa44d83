/*
 * Room relation result that loads an RFID key with its apartment, including hallway and building.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * entity names ApartmentEntity as the table to query because the field type is itself a nested
 * relation result; when no apartment matches, apartment is null.
 */
data class RfidKeyWithApartment(
    @Embedded val rfidKey: RfidKeyEntity,
    @Relation(
        parentColumn = "apartmentId",
        entityColumn = "apartmentId",
        entity = ApartmentEntity::class
    )
    val apartment: ApartmentWithHallwayAndBuilding? = null
)
