/*
 * GuestsUiEvent carrying the GuestItem it refers to; two events are equal when their guests are
 * equal.
 */
package app.invite.state

data class ShowConfirmRemovalDialog(val guestItem: GuestItem): GuestsUiEvent()
