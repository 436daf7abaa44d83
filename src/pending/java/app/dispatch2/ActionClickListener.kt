/*
 * Handles every tappable profile action in one listener class, chosen by an integer. Most branches
 * navigate through the fragment's NavController to a ProfileDestinations route. Some log an
 * analytics event on the fragment's view model first. Action 4 starts a view-model coroutine, and
 * 8 asks for log-out confirmation. Any value without its own branch opens the about screen.
 */
package app.dispatch2

import analytics.AnalyticsSource
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import destinations.ProfileDestinations
import app.intercom.ui.DialogButtonListener
import kotlinx.coroutines.launch
import navanimation.applyAnimations
import navblocks.NavigationBlock
import navigation.navigateSafe
import ru.dalravel.intercom.R
import screens.openScreen
import utils.navigateTo

class ActionClickListener(
    private val fragment: ProfileFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Empty navOptions mean no transition animations, unlike action 2.
                fragment.findNavController()
                    .navigateSafe(ProfileDestinations.addresses, navOptions = navOptions { })
            }
            1 -> {
                j4_2.x(fragment.findNavController(), AnalyticsSource.PROFILE, NavigationBlock(27))
            }
            2 -> {
                fragment.findNavController()
                    .navigateSafe(ProfileDestinations.notifications, navOptions = navOptions { applyAnimations() })
            }
            3 -> {
                // The event is logged before navigating, so it is recorded even if navigation is
                // skipped.
                fragment.viewModel.logEvent(45)
                fragment.findNavController()
                    .navigateSafe(ProfileDestinations.payments, navOptions = navOptions { })
            }
            4 -> {
                val viewModel = fragment.viewModel
                // Launched in viewModelScope, so the job is tied to the view model and not to this
                // view.
                viewModel.viewModelScope.launch(block = ProfileViewModelJob(viewModel, null, 0))
            }
            5 -> {
                fragment.viewModel.logEvent(139)
                fragment.findNavController().openScreen(NavigationBlock(26))
            }
            6 -> {
                fragment.findNavController()
                    .navigateSafe(ProfileDestinations.devices, navOptions = navOptions { })
            }
            7 -> {
                fragment.viewModel.logEvent(7)
                fragment.findNavController().navigateTo(ProfileDestinations.feedback, builder = NavigationBlock(25))
            }
            8 -> {
                val builder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.ThemeOverlay_Intercom_MaterialAlertDialog_WithNegative
                )
                builder.setTitle(R.string.log_out_title)
                builder.setMessage(R.string.log_out_confirmation)
                // Only the positive button triggers the log-out handling, through
                // ProfileDialogListener with index 0.
                builder.setPositiveButton(R.string.log_out, ProfileDialogListener(fragment, 0))
                    .setNegativeButton(R.string.cancel, DialogButtonListener(8))
                    .show()
            }
            else -> {
                fragment.findNavController()
                    .navigateSafe(ProfileDestinations.about, navOptions = navOptions { })
            }
        }
    }
}
