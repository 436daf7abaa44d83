/*
 * Immutable apartment row: name, invites left, master and selected flags, optional building link.
 */
package ru.dalravel.intercom.feature.invited_users.model

data class ApartmentItem(
    val id: Int,
    val apartmentName: String,
    val remainingInvites: Int,
    val isMaster: Boolean,
    val isSelected: Boolean,
    val buildingId: Int?,
    val buildingAddress: String?
)
