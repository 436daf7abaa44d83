/*
 * Hosts the address-removal screen as Compose content inside a fragment and passes user actions
 * straight to RemoveAddressViewModel handlers. The view model's state flow is collected into
 * Compose and rendered by DeleteAddressScreen, while one-shot navigation events come on a separate
 * flow collected in onViewCreated. An empty address list sends the user home, and each navigation
 * event opens the request-state screen.
 */
package ru.dalravel.intercom.feature.familyaccess.delete_address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.designsystem.theme.IntercomTheme
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.familyaccess.R

class RemoveAddressFragment() : Fragment(){

    /**
     * Obtained lazily through Koin, so the view model is created on first access and kept across
     * configuration changes for this fragment.
     */
    val viewModel: RemoveAddressViewModel by viewModel ()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, which can end
            // while the fragment itself stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state = viewModel.state.collectAsState()
                // No addresses left: go back to the home screen
                if (state.value.addresses?.isEmpty() == true) {
                    // The == true check keeps a null list, the state default, from triggering
                    // this; popping up to and including home makes the new home entry replace the
                    // old one instead of stacking.
                    findNavController().navigateSafe(
                        NavGraphDestinations.Dest.home,
                        navOptions = NavOptions.Builder()
                            .setPopUpTo(NavGraphDestinations.Dest.home, true)
                            .build()
            )
                }
                IntercomTheme {
                    DeleteAddressScreen(
                        onNavigationClick = { findNavController().navigateUp() },
                        state = state.value,
                        onRemoveAddressClick = viewModel::onRemoveAddressClick,
                        onConfirmDelete = viewModel::onConfirmDelete,
                        onDismissDelete = viewModel::onDismissDelete
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the view lifecycle scope and restarts on each STARTED, so events are collected
        // only while the screen is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // For example, an event with isSuccess false sends requestState "error", and the
                // message embeds the event's address string.
                viewModel.eventNavigateToRequestState.collect { event ->
                    findNavController().navigateSafe(
                        NavGraphDestinations.Action.toRequestState,
                        bundleOf(
                            "requestState" to if (event.isSuccess) "success" else "error",
                            "title" to getString(R.string.address_deleted),
                            "message" to getString(
                                R.string.address_deleted_description,
                                event.address.address
                            ),
                            "button" to getString(R.string.ok_thanks)
                        )
                    )
                }
            }
        }
    }
}
