/*
 * Immutable apartment entry: name, invites left, master and selection flags, optional building id
 * and address.
 */
package app.invite.state

data class ApartmentItem(
    val id: Int,
    val apartmentName: String,
    val remainingInvites: Int,
    val isMaster: Boolean,
    val isSelected: Boolean,
    val buildingId: Int?,
    val buildingAddress: String?,
)
