package app.intercom.main

import com.google.android.gms.internal.measurement.c4_2
import ru.dalravel.intercom.main.MainActivity

/**
 * Callback of the journal tooltip: mode 0 registers a back press handler,
 * any other mode stores the tooltip as already shown.
 */
class JournalTooltipAction(
    private val activity: MainActivity,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            // Runs when the tooltip is shown, so a back press while it is visible dismisses the
            // tooltip.
            0 ->
                c4_2.I(
                    activity.onBackPressedDispatcher,
                    activity,
                    { activity.tooltip?.dismiss() },
                    2,
                )

            else -> {
                // Read, modify, write back: other flags already stored in the tooltip map are
                // kept, and BTN_JOURNAL is saved as true once the tooltip is dismissed.
                val tooltipRepository = activity.viewModel.tooltipRepository
                val tooltips = tooltipRepository.readTooltips()
                tooltips.put("BTN_JOURNAL", true)
                tooltipRepository.remoteConfigPrefs.setTooltips(tooltips.toString())
            }
        }
    }
}
