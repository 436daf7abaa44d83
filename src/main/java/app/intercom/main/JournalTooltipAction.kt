/*
 * Serves as the journal tooltip's shown and dismissed callbacks. The companion field is shared by
 * every instance, so at most one back handler registered here stays active.
 */
package app.intercom.main

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import ru.dalravel.intercom.core.domain.interactors.ConfigInteractor
import ru.dalravel.intercom.main.MainActivity

/**
 * Callback of the journal tooltip: mode 0 registers a back press handler,
 * any other mode stores the tooltip as already shown.
 */
class JournalTooltipAction(
    private val activity: MainActivity,
    private val mode: Int,
) : () -> Unit {

    private companion object {
        var backCallback: OnBackPressedCallback? = null
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                // Drops a handler left from an earlier show, so repeated shows never stack
                // handlers.
                backCallback?.remove()
                // The handler is tied to the activity's lifecycle. A back press dismisses the
                // tooltip and removes the handler, so the next press navigates normally.
                backCallback = activity.onBackPressedDispatcher.addCallback(activity) {
                    activity.tooltip?.dismiss()
                    remove()
                }
            }

            else -> {
                backCallback?.remove()
                backCallback = null
                activity.viewModel.configInteractor.setTooltipSeen(ConfigInteractor.Tooltips.BTN_JOURNAL)
            }
        }
    }
}
