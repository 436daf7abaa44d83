/*
 * Holds one address entry with its guest phones, invite count and selection flags.
 */
package app.navigation

data class AddressItem(
    val id: Int,
    val address: String,
    val guestPhones: List<String>,
    val remainingInvites: Int,
    val isMaster: Boolean,
    val isSelected: Boolean,
)
