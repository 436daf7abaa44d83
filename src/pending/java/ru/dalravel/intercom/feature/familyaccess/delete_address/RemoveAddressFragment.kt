package ru.dalravel.intercom.feature.familyaccess.delete_address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.designsystem.component.ApartmentCard
import ru.dalravel.intercom.core.designsystem.component.IntercomDialog
import ru.dalravel.intercom.core.designsystem.component.IntercomDialogStyle
import ru.dalravel.intercom.core.designsystem.component.PageHeader
import ru.dalravel.intercom.core.designsystem.icon.IntercomIcons
import ru.dalravel.intercom.core.designsystem.theme.IntercomTheme
import ru.dalravel.intercom.core.domain.model.ApartmentDto
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.feature.familyaccess.R

class RemoveAddressFragment() : Fragment(){

    val viewModel: RemoveAddressViewModel by viewModel ()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The fragment can outlive its view, so the composition is tied to the view's
            // lifecycle and disposed with it, not with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses below STARTED, so the UI does not react to state while the
                // screen is not visible.
                val state = viewModel.state.collectAsStateWithLifecycle()
                // No addresses left: go back to the home screen
                if (state.value.addresses?.isEmpty() == true) {
                    // Popping up to home inclusively replaces the existing home entry instead of
                    // stacking a second one. This runs during composition, so it repeats on any
                    // recomposition while the list stays empty. A null list never triggers it.
                    findNavController().navigateSafe(
                        NavGraphDestinations.Dest.home,
                        navOptions = NavOptions.Builder()
                            .setPopUpTo(NavGraphDestinations.Dest.home, true)
                            .build()
            )
                }
                IntercomTheme {
                    RemoveAddressFragmentContent(
                        state = state,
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

        // Tied to the view lifecycle, so collection ends when the view is destroyed and does not
        // leak into the next view instance.
        viewLifecycleOwner.lifecycleScope.launch {
            // Navigation is only attempted while the screen is at least STARTED; collection
            // restarts on each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The message embeds the deleted address; requestState is the string "success" or
                // "error", derived from isSuccess.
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

@Composable
private fun RemoveAddressFragmentContent(
    state: State<RemoveAddressState>,
    onRemoveAddressClick: (ApartmentDto) -> Unit,
    onConfirmDelete: (ApartmentDto) -> Unit,
    onDismissDelete: () -> Unit
) {

    // The dialog below is emitted after this Column, so it is drawn over the screen content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = IntercomTheme.colors.screenBackground)
            .navigationBarsPadding()
    ) {
        PageHeader(headerText = stringResource (R.string.delete_address))
        // weight(1f) gives the list whatever height is left under the header.
        LazyColumn(
            contentPadding = PaddingValues(horizontal = IntercomTheme.dimens.screenStartPadding),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // A null list renders no cards; an empty list renders none either, and the fragment
            // then navigates home.
            if (state.value.addresses != null) {
                items(state.value.addresses!!.size) { index ->
                    val address = state.value.addresses!![index]
                    ApartmentCard(apartment = address,
                        onRemoveClick = onRemoveAddressClick,
                        onExpandClick = {})
                }
            }
        }

    }

    // The dialog is shown exactly while itemToDelete is set. Dismissing it or pressing "no" both
    // go through onDismissDelete. Confirm reads itemToDelete at click time.
    if (state.value.itemToDelete != null) {
        IntercomDialog(
            image = {
                Icon(
                    imageVector = IntercomIcons.Info,
                    contentDescription = null,
                    tint = IntercomTheme.colors.primary
                )
            },
            title = {
                Text(stringResource(R.string.delete_address_question))
            },
            description = {
                Text(
                    stringResource(
                        R.string.delete_address_description,
                        state.value.itemToDelete!!.address
                    )
                )
            },
            onDismissRequest = onDismissDelete,
            styleConfig = IntercomDialogStyle.DEFAULT,
            primaryButtonText = stringResource(R.string.yes_delete_address),
            onPrimaryButtonClick = {onConfirmDelete(state.value.itemToDelete!!)},
            secondaryButtonText = stringResource(R.string.no),
            onSecondaryButtonClick = onDismissDelete

        )
    }
}
