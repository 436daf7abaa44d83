/*
 * Applies one UI update to MiveNorFragment, chosen by mode. In mode 0 a true value logs event 76
 * and shows an indefinite snackbar whose button logs event 77 and navigates; a false value does
 * nothing. Any other mode copies value into the swipe-refresh spinner state.
 */
package ru.dalravel.intercom.feature.familyaccess.temporary_code

import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.showCustomSnackBarWithButton
import ru.dalravel.intercom.feature.familyaccess.R

class LoadingContinuation(
    private val mode: Int,
    private val value: Boolean,
    private val fragment: MiveNorFragment,
) {

    fun execute() {
        when (mode) {
            0 -> {
                if (value) {
                    fragment.viewModel.logEvent(76)
                    // The top inset is saved by RefreshInsetsListener, so it is null until insets
                    // have first been applied; the new snackbar is kept on the fragment.
                    fragment.snackbar = showCustomSnackBarWithButton(
                        fragment.bind.clRoot,
                        Snackbar.LENGTH_INDEFINITE,
                        R.string.need_internet_subscription,
                        R.string.connect,
                        fragment.insets?.top,
                        Gravity.START,
                        true,
                    ) {
                        // Connect opens the leave-order form, where the service is ordered.
                        fragment.viewModel.logEvent(77)
                        // The current destination id goes along as previousPage.
                        fragment.findNavController().navigateSafe(
                            NavGraphDestinations.Action.toAlleRix,
                            bundleOf("previousPage" to R.id.temporaryAccess),
                        )
                    }
                }
            }
            else -> {
                fragment.bind.swipeRefresh.isRefreshing = value
            }
        }
    }
}
