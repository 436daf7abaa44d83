/*
 * Immutable guest entry that pairs a phone string with an apartment id and a master flag.
 */
package app.invite.state

data class GuestItem(val phone: String, val apartmentId: Int, val isMaster: Boolean)
