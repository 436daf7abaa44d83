/*
 * Closed set of events: two navigation targets, a guest-removal confirmation, and two Int-keyed
 * message kinds.
 */
package ru.dalravel.intercom.feature.invited_users.model

sealed class InvitedUsersEvent {
    data class NavigateToRequestStateScreen(val state: String) : InvitedUsersEvent()
    data object NavigateToAddAddress : InvitedUsersEvent()
    data class ShowConfirmRemovalDialog(val guestItem: GuestItem) : InvitedUsersEvent()
    /**
     * Either field may be null here, whereas ShowDialog requires both.
     */
    data class ShowMessage(val title: Int?, val description: Int?) : InvitedUsersEvent()
    data class ShowDialog(val title: Int, val button: Int) : InvitedUsersEvent()
}
