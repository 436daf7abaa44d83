/*
 * Clears the pass log fragment's loading indicators in response to a Boolean flow.
 */
package ru.dalravel.feature.pass_log

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class BindListProgressCollector(
    private val fragment: PassLogFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Only true acts, hiding the progress bar and stopping the swipe-refresh spinner; false
        // leaves both as they are.
        if (value) {
            with(fragment) {
                binding.progressBar.visibility = View.GONE
                binding.swipeRefreshLog.isRefreshing = false
            }
        }
    }
}
