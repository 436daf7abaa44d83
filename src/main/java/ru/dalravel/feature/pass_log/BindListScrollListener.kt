/*
 * Turns RecyclerView scroll events into UiPagingAction.Scroll actions and passes them to the
 * supplied callback.
 */
package ru.dalravel.feature.pass_log

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.StateFlow
import ru.dalravel.feature.pass_log.model.UiPagingAction
import ru.dalravel.feature.pass_log.model.UiPagingState

class BindListScrollListener(
    private val onScrollChanged: (UiPagingAction.Scroll) -> Unit,
    private val uiPagingState: StateFlow<UiPagingState>
) : RecyclerView.OnScrollListener() {

    // Only vertical scrolling is reported.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Horizontal movement is ignored, and a scroll pass with dy of zero sends nothing.
        if (dy != 0) {
            // The load type is read from the state flow at the moment of scrolling, so each action
            // carries the current dataLoadType.
            onScrollChanged(UiPagingAction.Scroll(uiPagingState.value.dataLoadType))
        }
    }
}
