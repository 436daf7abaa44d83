/*
 * A named service linked to an apartment and building, flagged active or not.
 */
package ru.dalravel.intercom.core.domain.model

data class ApartmentServicesDto(
    val id: Int,
    val buildingId: Int,
    val apartmentId:Int,
    val name: String?,
    val active: Boolean
)
