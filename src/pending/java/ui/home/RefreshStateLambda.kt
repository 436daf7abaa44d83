/*
 * Applies two boolean flows to the home screen. Variant 0 mirrors the refreshing flag onto the
 * swipe-to-refresh indicator, and any other variant shows or removes the lost-connection snackbar.
 * The snackbar is kept in the fragment's connectionSnackbar field, so a later false can dismiss
 * it.
 */
package ui.home

import android.view.Gravity
import notifications.showSnackbar
import ru.dalravel.intercom.R
import snackbar.SnackbarParams

/**
 * Collector for the boolean flows of [HomeFragment]: refreshing state (variant 0)
 * and lost connection (other variants).
 */
class RefreshStateLambda(
    private val fragment: HomeFragment,
    private val variant: Int,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(value: Boolean) {
        when (variant) {
            0 -> {
                fragment.binding.swipeRefresh.isRefreshing = value
            }
            else -> {
                if (value) {
                    // The -2 passed here is Snackbar's indefinite-duration constant, so the
                    // snackbar stays until a false value dismisses it.
                    fragment.connectionSnackbar = showSnackbar(
                        fragment, fragment.binding.root,
                        SnackbarParams(
                            R.string.bad_connection,
                            R.string.good,
                            -2,
                            fragment.insets?.top,
                            Gravity.START,
                            false,
                            HomeFragmentCallback(fragment, 6)
                        )
                    )
                } else {
                    // Clearing the field after dismissing makes a repeated false a no-op.
                    fragment.connectionSnackbar?.dismiss()
                    fragment.connectionSnackbar = null
                }
            }
        }
    }
}
