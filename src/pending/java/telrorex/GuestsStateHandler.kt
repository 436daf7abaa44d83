/*
 * Renders the invited-users screen for InvitedUsersFragment: handleState maps each
 * InvitedUsersState onto the toolbar, the empty placeholder and the guest list, and handleEvent
 * turns one-off GuestsUiEvent values into navigation, dialogs or a custom snackbar. It keeps no
 * state of its own and writes straight into the fragment's binding, adapter and fakeSnackBar, so
 * calls belong on the main thread while the fragment's view exists.
 */
package telrorex

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import app.functions.toPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import app.invite.state.GuestsUiEvent
import app.invite.state.GuestsUiEventAction
import app.invite.state.InvitedUsersState
import app.invite.state.NoopEvent
import app.invite.state.RemoveGuestSuccessEvent
import app.invite.state.ShowConfirmRemovalDialog
import app.invite.state.ShowMessage
import homenavigation.navigateHome
import navigation.navigateBack
import ru.dalravel.intercom.R
import ui.databinding.SnackbarCustomAttentionBinding

class GuestsStateHandler(private val other: InvitedUsersFragment) {

    fun handleEvent(effect: GuestsUiEvent) {
        when (effect) {
            is NoopEvent -> {
                other.findNavController().navigateBack()
            }

            is RemoveGuestSuccessEvent -> {
                // The dialog is skipped silently when the fragment has no context, for example
                // after it is detached.
                other.context?.let {
                    MaterialAlertDialogBuilder(it, R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                        .setTitle(R.string.invited_users_remove_success)
                        .setPositiveButton(R.string.good) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }

            is ShowConfirmRemovalDialog -> {
                // The confirm button hands the fragment and the guest to DialogActionListener with
                // action 0, which launches the removal in the view model; cancel only dismisses.
                other.context?.let {
                    MaterialAlertDialogBuilder(it, R.style.ThemeOverlay_Intercom_MaterialAlertDialog_WithNegative)
                        .setTitle(R.string.invited_users_remove_title)
                        .setMessage(R.string.invited_users_remove_desc)
                        .setPositiveButton(R.string.invited_users_remove, DialogActionListener(0, other, effect.guestItem))
                        .setNegativeButton(R.string.invited_users_remove_cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }

            is ShowMessage -> {
                with(other) {
                    val title = getString(effect.title)
                    val description = getString(effect.description)
                    // The custom layout is inflated without a parent and later inserted as the
                    // first child of the snackbar's own layout, ahead of the built-in content,
                    // whose text is left empty.
                    val customToastView = layoutInflater.inflate(R.layout.snackbar_custom_attention, null)
                    val customToastBinding = SnackbarCustomAttentionBinding.bind(customToastView)
                    // LENGTH_INDEFINITE keeps the bar up until the close button dismisses it.
                    val customBar = Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
                    val snackbarView = customBar.view
                    snackbarView.backgroundTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.background_primary, null))
                    val snackbarLayout = snackbarView as SnackbarLayout
                    val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                    // The bar is moved to the top with 16dp side margins, and when the fragment's
                    // snackBar view exists its top coordinate becomes the top margin.
                    params.gravity = Gravity.TOP
                    snackBar?.also { params.topMargin = it.top }
                    params.marginStart = 16.toPx()
                    params.marginEnd = 16.toPx()
                    snackbarView.layoutParams = params
                    // Padding is cleared so that the custom view and the rounded background fill
                    // the bar.
                    snackbarLayout.setPadding(0, 0, 0, 0)

                    snackbarLayout.addView(customToastView, 0)
                    val background = ResourcesCompat.getDrawable(resources, R.drawable.bg_rounded_dialog_12dp, null)
                    background?.setTint(resources.getColor(R.color.background_primary, null))
                    snackbarView.background = background
                    customToastBinding.btnClose.setOnClickListener {
                        customBar.dismiss()
                    }
                    customToastBinding.tvBottomText.visibility = View.GONE
                    customToastBinding.tvHeader.text = title
                    customToastBinding.tvDesc.text = description
                    // The bar is stored on the fragment in fakeSnackBar before it is shown, so
                    // fragment code can refer to the current bar.
                    fakeSnackBar = customBar
                    customBar.show()
                }
            }

            // GuestsUiEventAction is matched by equality rather than by type, and it returns to
            // the home destination.
            GuestsUiEventAction -> {
                other.findNavController().navigateHome()
            }
        }
    }

    /**
     * Every view property is set from the given state on each call, so applying the same state
     * again gives the same screen.
     */
    fun handleState(states: InvitedUsersState) {
        val selectedApartment = states.selectedApartment
        val apartments = states.apartments
        val users = states.guests
        if (selectedApartment != null) {
            other.binding.toolbarTitle.visibility = View.VISIBLE
            other.binding.toolbarTitle.text =
                other.getString(R.string.address_apartment, selectedApartment.address)
        } else {
            other.binding.toolbarTitle.visibility = View.GONE
        }
        // A null or empty guest list shows the placeholder instead of the list, yet the list is
        // still submitted to the adapter.
        if (users.isNullOrEmpty()) {
            other.binding.llGuests.visibility = View.GONE
            other.binding.clEmpty.visibility = View.VISIBLE
        } else {
            other.binding.clEmpty.visibility = View.GONE
            other.binding.llGuests.visibility = View.VISIBLE
        }
        other._adapter.submitList(users)
        // The expand icon appears only with more than one apartment: two apartments show it, while
        // one apartment or a null list shows none.
        other.binding.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (apartments != null && apartments.size > 1) {
                ResourcesCompat.getDrawable(other.resources, R.drawable.ic_expand_list, null)
            } else {
                null
            },
            null
        )
    }
}
