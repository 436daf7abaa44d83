/*
 * Shows the bottom navigation bar and the footer on top-level screens and hides them on every
 * other destination. On arrival at the event log screen, it may also show a tooltip over the event
 * log tab. The tooltip is set up through a TooltipBuilder and stored on the activity. Its shown
 * and dismissed callbacks are two JournalTooltipAction instances, and these share one back press
 * handler.
 */
package app.intercom.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import ru.dalravel.intercom.R
import ru.dalravel.intercom.main.MainActivity
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipPlacement
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import util.ScreenIds
import app.popup.Tooltip

class BottomNavVisibilityListener(
    private val bottomNavigation: BottomNavigationView,
    private val activity: MainActivity,
    private val navHostFragment: NavHostFragment,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        val id = destination.id
        // The bottom bar belongs only to the four top-level destinations; every other destination
        // hides it.
        val isTopLevel = id == ScreenIds.home || id == ScreenIds.favorites || id ==
            ScreenIds.profile || id == ScreenIds.eventLog

        // A hidden bar is GONE, so it also gives up its layout space.
        bottomNavigation.visibility = if (isTopLevel) View.VISIBLE else View.GONE
        // The footer copies the bar's new visibility, so it has to be set after the bar.
        activity.binding.footer.visibility = bottomNavigation.visibility

        // This check runs on every arrival at the event log, including returns to it; only
        // isTooltipRequired decides whether the tooltip appears.
        if (destination.id == ScreenIds.eventLog) {
            val shouldShow = activity.viewModel.configInteractor.isTooltipRequired(
                ConfigInteractor.Tooltips.BTN_JOURNAL,
                true,
            )

            if (shouldShow) {
                // The tab's view in the bar has the same id as the event log destination, so the
                // tooltip anchors to that tab.
                val bottomNavTarget =
                    bottomNavigation.findViewById<View>(ScreenIds.eventLog)!!

                val tooltipBuilder =
                    TooltipBuilder(bottomNavTarget)

                tooltipBuilder.text =
                    navHostFragment.getString(R.string.tooltip_journal)

                tooltipBuilder.placement =
                    TooltipPlacement.TOP

                tooltipBuilder.textGravity = Gravity.CENTER
                tooltipBuilder.contentGravity = Gravity.CENTER
                tooltipBuilder.autoDismiss = true

                // Mode 0 registers a back handler that can close the tooltip, and mode 1 removes
                // that handler and records the tooltip as seen.
                tooltipBuilder.onShown =
                    JournalTooltipAction(activity, 0)

                tooltipBuilder.onDismissed =
                    JournalTooltipAction(activity, 1)

                val tooltip =
                    Tooltip(tooltipBuilder)

                // The activity keeps this reference so the back handler in JournalTooltipAction
                // can dismiss the tooltip.
                activity.tooltip = tooltip

                tooltip.show()
            }
        }
    }
}
