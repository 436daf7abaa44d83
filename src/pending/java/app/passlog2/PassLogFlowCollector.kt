/*
 * Reloads the pass log each time the view model's filter state emits, and sends a generic error
 * message event.
 */
package app.passlog2

import event.ShowMessageEvent

class PassLogFlowCollector(private val viewModel: PassLogViewModel) {
    suspend fun collectState(): Nothing =
        viewModel.filterState.collect { viewModel.loadPassLog() }

    suspend fun sendError() {
        viewModel.events.send(ShowMessageEvent("something_went_wrong"))
    }
}
