/*
 * Sends guest-removal outcomes to the view model's events channel. confirmRemoval either asks for
 * confirmation or explains that removal is unavailable, and removeUser refreshes the apartment and
 * then reports success or error.
 */
package telrorex

import app.invite.state.GuestItem
import invitedmodel.RemoveGuestErrorEvent
import app.invite.state.RemoveGuestSuccessEvent
import app.invite.state.ShowConfirmRemovalDialog
import app.invite.state.ShowMessage
import ru.dalravel.intercom.R

suspend fun removeUser(viewModel: TelroRexViewModel, guest: GuestItem) {
    try {
        // The success event is sent only if this call returns. Any exception sends the error event
        // instead.
        viewModel.repository.refreshApartment(
            apartmentId = guest.apartmentId,
            phones = guest.phone
        )
        viewModel.events.send(RemoveGuestSuccessEvent())
    } catch (e: Exception) {
        viewModel.events.send(RemoveGuestErrorEvent())
    }
}

suspend fun confirmRemoval(viewModel: TelroRexViewModel, guest: GuestItem) {
    // Only master guests get the confirmation dialog. Every other guest gets the unavailable
    // message.
    if (guest.isMaster) {
        viewModel.events.send(ShowConfirmRemovalDialog(guest))
    } else {
        viewModel.events.send(ShowMessage(R.string.invited_users_remove_unavailable_title, R.string.invited_users_remove_unavailable_body))
    }
}
