/*
 * Shows the guests invited to the selected apartment and lets the user add a guest, remove one
 * after confirmation, or switch to another address. onViewCreated installs a window-insets
 * listener, wires the views in setUi and then starts two collectors in provideUiChanges. One
 * collector redraws the toolbar title, the list and the empty placeholder from viewModel.state.
 * The other turns one-off viewModel.events into navigation, dialogs or a top snackbar. setUi must
 * run before the collectors because the state collector submits to _adapter, and the snackbar
 * reads systemBarInsets, which the insets listener saves.
 */
package ru.dalravel.intercom.feature.invited_users

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.databinding.SnackbarCustomAttentionBinding
import ru.dalravel.intercom.core.resources.dp
import ru.dalravel.intercom.feature.invited_users.databinding.FragmentInvitedUsersBinding
import ru.dalravel.intercom.feature.invited_users.model.GuestItem
import ru.dalravel.intercom.feature.invited_users.model.InvitedUsersEvent

class InvitedUsersFragment : Fragment(R.layout.fragment_invited_users) {
    private val viewModel: InvitedUsersViewModel by viewModel()
    private val binding: FragmentInvitedUsersBinding by viewBinding(FragmentInvitedUsersBinding::bind)
    /**
     * Assigned only in setUi; reading it earlier throws UninitializedPropertyAccessException, so
     * setUi has to run before provideUiChanges.
     */
    private lateinit var _adapter: InvitedUsersAdapter

    /**
     * Stays null until the first insets pass; the snackbar then keeps its default top margin.
     */
    private var systemBarInsets: Insets? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar sizes so content does not sit under the status or
            // navigation bar.
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            systemBarInsets = systemBars
            // Returns the insets unconsumed, so child views still receive them.
            insets
        }
        setUi()
        provideUiChanges()
    }

    private fun setUi() {
        with(binding) {
            toolbar.setupWithNavController(findNavController())
            toolbarTitle.setOnClickListener {
                // The elvis operator binds tighter than the comparison, so this reads (size ?: 0)
                // > 1. A null list gives 0 and two apartments give true, so the picker opens only
                // when there is something to switch to.
                if (viewModel.state.value.apartments?.size ?: 0 > 1) {
                    SelectAddressDialog().show(childFragmentManager, null)
                }
            }
            // Each row's remove action goes to tryToRemove rather than removing at once. A
            // ShowConfirmRemovalDialog event leads to the actual removal.
            _adapter = InvitedUsersAdapter(viewModel::tryToRemove)
            with(rvGuests) {
                adapter = _adapter
                layoutManager = LinearLayoutManager(context)
            }

            btnAddUser.setOnClickListener {
                findNavController().navigateSafe(NavGraphDestinations.Action.toGrantAccess)
            }
        }
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // State is rendered from CREATED onward, while events below are collected only between
            // STARTED and STOPPED, so navigation and dialogs are not handled while the screen is
            // stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state.collect { state ->
                    if (state.selectedApartment == null) {
                        binding.toolbarTitle.visibility = View.GONE
                    } else {
                        binding.toolbarTitle.visibility = View.VISIBLE
                        binding.toolbarTitle.text = getString(
                            R.string.address_apartment,
                            state.selectedApartment.apartmentName
                        )
                    }
                    // A null guest list is treated the same as an empty one: the list container is
                    // hidden and the placeholder is shown.
                    if (state.guests.isNullOrEmpty()) {
                        binding.llGuests.visibility = View.GONE
                        binding.clEmpty.isVisible = true
                    } else {
                        binding.clEmpty.visibility = View.GONE
                        binding.llGuests.isVisible = true
                    }
                    _adapter.submitList(state.guests)
                    // The expand arrow uses the same more-than-one-apartment rule as the title
                    // click, so the arrow appears exactly when tapping does something.
                    binding.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        if (state.apartments?.size ?: 0 > 1) {
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_expand_list,
                                null
                            )
                        } else {
                            null
                        },
                        null
                    )
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is InvitedUsersEvent.NavigateToRequestStateScreen -> {
                            // The request-state screen is always opened with the "requestState"
                            // argument set to "error".
                            findNavController().navigateSafe(
                                NavGraphDestinations.Action.toRequestState,
                                bundleOf("requestState" to "error")
                            )
                        }
                        is InvitedUsersEvent.ShowMessage -> {
                            // Title and description are string resource ids; a null id stays null,
                            // and the snackbar shows an empty line for it.
                            showAttentionCustomSnackBar(
                                event.title?.let { getString(it) },
                                event.description?.let { getString(it) }
                            )
                        }
                        is InvitedUsersEvent.ShowConfirmRemovalDialog -> {
                            showRemoveDialog(event.guestItem)
                        }
                        is InvitedUsersEvent.ShowDialog -> {
                            showSuccessDialog(event.title, event.button)
                        }
                        InvitedUsersEvent.NavigateToAddAddress -> {
                            findNavController().navigateSafe(
                                NavGraphDestinations.Action.toAddAddress,
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showSuccessDialog(title: Int, button: Int) {
        // Nothing is shown if the fragment has no context, for example after it is detached.
        context?.let { context ->
            MaterialAlertDialogBuilder(
                context,
                R.style.ThemeOverlay_Intercom_MaterialAlertDialog
            )
                .setTitle(title)
                .setPositiveButton(button) { dialog, _ ->
                    dialog.cancel()
                }
                .show()
        }
    }

    private fun showRemoveDialog(guestItem: GuestItem) {
        // The positive button passes the same GuestItem that came with the event to removeGuest;
        // cancelling leaves the guest untouched.
        context?.let { context ->
            MaterialAlertDialogBuilder(
                context,
                R.style.ThemeOverlay_Intercom_MaterialAlertDialog_WithNegative
            )
                .setTitle(R.string.invited_users_remove_title)
                .setMessage(R.string.invited_users_remove_desc)
                .setPositiveButton(R.string.invited_users_remove) { _, _ ->
                    viewModel.removeGuest(guestItem)
                }
                .setNegativeButton(R.string.invited_users_remove_cancel) { dialog, _ ->
                    dialog.cancel()
                }
                .show()
        }
    }

    /**
     * Keeps only the most recently shown snackbar, so onDestroyView can dismiss it; an earlier one
     * is no longer referenced here.
     */
    private var mSnackBar: Snackbar? = null
    private fun showAttentionCustomSnackBar(title: String?, body: String?) {

        val snackBarLayout =
            layoutInflater.inflate(R.layout.snackbar_custom_attention, null).apply {
                SnackbarCustomAttentionBinding.bind(this)
            }
        // The text is empty because the custom layout supplies the content. LENGTH_INDEFINITE
        // keeps it visible until the close button or onDestroyView dismisses it.
        val snackBar = Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)

        snackBar.setBackgroundTint(
            resources.getColor(
                R.color.background_primary,
                null
            )
        )
        val snackBarView = snackBar.view as Snackbar.SnackbarLayout
        // The cast assumes the snackbar view sits in a FrameLayout parent; its gravity is switched
        // to TOP so the message drops from above.
        val params = snackBar.view.layoutParams as FrameLayout.LayoutParams

        params.gravity = Gravity.TOP
        // Keep the default top margin until the system bar insets are known
        systemBarInsets?.let { params.topMargin = it.top }
        // Side margins of 16dp on each edge, converted to pixels by the dp extension.
        params.marginStart = 16.dp
        params.marginEnd = 16.dp

        snackBar.view.layoutParams = params

        // Clears the default padding so the custom layout fills the rounded background. Adding it
        // at index 0 puts it ahead of the snackbar's own text views.
        snackBarView.setPadding(0, 0, 0, 0)
        snackBarView.addView(snackBarLayout, 0)
        // The rounded shape is tinted with the same colour as setBackgroundTint, which replaces
        // the default rectangular snackbar background.
        snackBar.view.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_rounded_dialog_12dp,
            null
        )?.apply {
            setTint(resources.getColor(R.color.background_primary, null))
        }

        with(
            SnackbarCustomAttentionBinding.bind(snackBarLayout)
        ) {
            btnClose.setOnClickListener {
                snackBar.dismiss()
            }
            // The subscribe button in the shared attention layout is not used on this screen.
            btnBecomeSubscriber.isVisible = false
            tvAttentionTitle.text = title
            tvAttentionInfo.text = body
        }
        mSnackBar = snackBar
        snackBar.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the indefinite snackbar so it does not stay attached to a view hierarchy that
        // has been destroyed.
        mSnackBar?.dismiss()
    }
}
