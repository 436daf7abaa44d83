/*
 * Snapshot of the apartments, the guests and the selected apartment; any of the three may be null.
 */
package app.invite.state

data class InvitedUsersState(
    val apartments: List<ApartmentItem>?,
    val guests: List<GuestItem>?,
    val selectedApartment: ApartmentItem?
)
