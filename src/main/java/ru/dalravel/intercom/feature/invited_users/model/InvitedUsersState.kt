/*
 * Snapshot of apartments, guests and selection; lists are nullable, and selection defaults to
 * none.
 */
package ru.dalravel.intercom.feature.invited_users.model

data class InvitedUsersState(
    val apartments: List<ApartmentItem>?,
    val guests: List<GuestItem>?,
    val selectedApartment: ApartmentItem? = null
)
