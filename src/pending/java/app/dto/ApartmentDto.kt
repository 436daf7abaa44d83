/*
 * Apartment record where every field but apartmentId is nullable, including a door code and its
 * update time.
 */
package app.dto

data class ApartmentDto(
    val apartmentId: Int,
    val address: String?,
    val sipLogin: String?,
    val hallwayId: Int?,
    val doorCode: Int?,
    val doorCodeUpdatedAt: Long?,
)
