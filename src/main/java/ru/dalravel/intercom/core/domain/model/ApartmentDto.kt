/*
 * Apartment id and nullable address; SIP login, hallway and door-code fields default to null.
 */
package ru.dalravel.intercom.core.domain.model

data class ApartmentDto(
    val apartmentId: Int, val address: String?,
    val sipLogin: String? = null,
    val hallwayId: Int? = null,
    val doorCode: Int? = null,
    val doorCodeUpdatedAt: Long? = null
)
