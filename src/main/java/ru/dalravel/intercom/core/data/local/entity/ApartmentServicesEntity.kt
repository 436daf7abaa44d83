/*
 * Room row for one named service of an apartment, with an active flag.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity

/**
 * Keyed by id alone, so one apartment can hold several service rows.
 */
@Entity(tableName = "apartment_services", primaryKeys = ["id"])
data class ApartmentServicesEntity(
    val id: Int,
    val buildingId: Int = 0,
    val hallwayId: Int = 0,
    val apartmentId: Int,
    val name: String?,
    val active: Boolean,
)
