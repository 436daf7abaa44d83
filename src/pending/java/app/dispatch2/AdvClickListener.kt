/*
 * Routes a click to a navigation target chosen by type. Values 0 to 3 each call a single
 * navigation helper. Any other value first calls chatRepository.navigate and then opens the
 * tracked destination.
 */
package app.dispatch2

import android.view.View
import androidx.navigation.navOptions
import app.util2.notificationNavigate
import app.dao.BuilderBlock
import lq.notificationChoice
import oo.navigateToWelcome
import ud.navController
import ud.navigateSafe
import xf.applyNavDefaults
import util.ScreenIds

class AdvClickListener(
    private val fragment: AccessManagementSheet,
    private val type: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored; only the type fixed at construction decides the target.
     */
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                fragment.navController().notificationNavigate(BuilderBlock(22))
            }

            // Case 1 and the fallback both use navigateSafe with applyNavDefaults options and
            // differ only in destination.
            1 -> {
                fragment.navController().navigateSafe(
                    destinationId = ScreenIds.directDestination,
                    navOptions = navOptions { applyNavDefaults() }
                )
            }

            2 -> {
                fragment.navController().navigateToWelcome(BuilderBlock(24))
            }

            3 -> {
                fragment.navController().notificationChoice(BuilderBlock(23))
            }

            else -> {
                fragment.viewModel.chatRepository.navigate(131, null)
                fragment.navController().navigateSafe(
                    destinationId = ScreenIds.trackedDestination,
                    navOptions = navOptions { applyNavDefaults() }
                )
            }
        }
    }

}
