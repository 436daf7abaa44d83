package app.intercom.main

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.b0_2
import navigation.o_2
import navigation.x_2
import ru.dalravel.intercom.R
import ru.dalravel.intercom.main.MainActivity
import app.tooltip.TooltipBuilder
import app.tooltip.TooltipPlacement
import app.intercom.sync.DownloadStateReady
import app.popup.Tooltip

class BottomNavVisibilityListener(
    private val bottomNavigation: BottomNavigationView,
    private val activity: MainActivity,
    private val navHostFragment: NavHostFragment,
) : o_2 {

    override fun a(
        controller: b0_2,
        destination: x_2,
        arguments: Bundle?,
    ) {
        val id = destination.b.a
        // The bottom bar belongs only to these six top-level destinations; every other destination
        // hides it.
        val bottomNavId = id == ScreenIds.home || id == ScreenIds.favorites || id ==
            ScreenIds.profile || id == ScreenIds.eventLog || id == ScreenIds.extraTabScreen || id ==
            ScreenIds.nestedTabScreen

        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar also gives up its layout space.
        bottomNavigation.visibility = if (bottomNavId) 0 else 8

        // This check runs on every arrival at the event log; the repository decides whether the
        // tooltip is still due.
        if (destination.b.a == ScreenIds.eventLog) {
            val shouldShow = activity.viewModel.tooltipRepository.shouldShow(
                DownloadStateReady.BTN_JOURNAL,
                true,
            )

            if (shouldShow) {
                val bottomNavTarget =
                    bottomNavigation.findViewById<View>(ScreenIds.eventLog)

                val tooltipBuilder =
                    TooltipBuilder(bottomNavTarget)

                tooltipBuilder.text =
                    navHostFragment.getString(R.string.tooltip_journal)

                tooltipBuilder.placement =
                    TooltipPlacement.TOP

                // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
                tooltipBuilder.textGravity = 17
                tooltipBuilder.contentGravity = 17
                tooltipBuilder.autoDismiss = true

                // Mode 0 wires back-press dismissal on show; mode 1 records the journal tooltip as
                // shown on dismiss.
                tooltipBuilder.onShown =
                    JournalTooltipAction(activity, 0)

                tooltipBuilder.onDismissed =
                    JournalTooltipAction(activity, 1)

                val tooltip =
                    Tooltip(tooltipBuilder)

                // Kept on the activity so the back handler registered on show can dismiss it.
                activity.tooltip = tooltip

                tooltip.show()
            }
        }
    }
}
