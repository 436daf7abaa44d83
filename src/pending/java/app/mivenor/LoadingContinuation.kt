package app.mivenor

import android.view.Gravity
import app.tasks.SwitchTask
import app.util2.AppUtils
import com.google.android.material.snackbar.Snackbar
import ru.dalravel.intercom.R
import ui.CustomSnackbarConfig

/**
 * Mode 0 handles the offline snackbar. Any other mode drives the pull-to-refresh spinner.
 */
class LoadingContinuation(
    private val mode: Int,
    private val value: Boolean,
    private val fragment: MiveNorFragment,
) {

    fun execute() {
        when (mode) {
            0 -> {
                // Only true shows the snackbar. False leaves any existing snackbar in place.
                if (value) {
                    fragment.viewModel.logEvent(76)
                    // The snackbar is indefinite, so it stays until dismissed. It is offset by the
                    // stored top inset.
                    fragment.snackbar = AppUtils.createCustomSnackbar(
                        fragment,
                        fragment.binding.clRoot,
                        CustomSnackbarConfig(
                            message = R.string.need_internet_subscription,
                            actionTitle = R.string.connect,
                            duration = Snackbar.LENGTH_INDEFINITE,
                            offset = fragment.insets?.top,
                            gravity = Gravity.START,
                            fitsSystemStatusBar = true,
                            action = SwitchTask(24, fragment),
                        ),
                    )
                }
            }
            else -> {
                fragment.binding.swipeRefresh.isRefreshing = value
            }
        }
    }
}
