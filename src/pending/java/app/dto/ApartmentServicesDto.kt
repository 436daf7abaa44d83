/*
 * Links a service name to building and apartment IDs, with a flag marking it active.
 */
package app.dto

data class ApartmentServicesDto(
    val id: Int,
    val buildingId: Int,
    val apartmentId: Int,
    val name: String?,
    val active: Boolean
)
