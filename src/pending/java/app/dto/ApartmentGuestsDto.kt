/*
 * Apartment record with guest phone numbers, a remaining invite count, a master flag and an
 * optional BuildingDto.
 */
package app.dto

data class ApartmentGuestsDto(
    val id: Int,
    val address: String,
    val guestPhones: List<String>,
    val remainingInvites: Int,
    val isMaster: Boolean,
    val buildingDto: BuildingDto?,
)
