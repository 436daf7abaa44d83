/*
 * Room query result bundling an apartment with every service row sharing its apartmentId.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * services is an empty list, not null, when no rows match.
 */
data class ApartmentWithServices(
    @Embedded val apartment: ApartmentEntity,
    @Relation(
        parentColumn = "apartmentId",
        entityColumn = "apartmentId",
        entity = ApartmentServicesEntity::class
    )
    val services: List<ApartmentServicesEntity>
)
