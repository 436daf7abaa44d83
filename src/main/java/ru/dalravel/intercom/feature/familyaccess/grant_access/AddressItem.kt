/*
 * Describes one selectable apartment: its address, guest phones, remaining invites, master flag
 * and selection state.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access

data class AddressItem(
    val id: Int,
    val address: String,
    var guestPhones: List<String>,
    val remainingInvites: Int,
    val isMaster: Boolean,
    val isSelected: Boolean = false
)
