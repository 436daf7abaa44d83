/*
 * Logs an analytics event whose code is picked by isEntry, then sends the request for the pass
 * through the repository and reports success or a generic error as message events.
 */
package app.passlog2

import event.ShowMessageEvent

import app.passlog.PassLogItem

class PassLogRequestJob(
    private val viewModel: PassLogViewModel,
    private val isEntry: Boolean,
    private val passLogItem: PassLogItem
) {
    suspend fun run() {
        val eventLogCode = when (isEntry) {
            true -> 52
            else -> 51
        }

        viewModel.analytics.logEvent(
            eventLogCode,
            mapOf("pass_type" to passLogItem.passType)
        )
        try {
            // With a null passType, the analytics event is still logged, but no request or message
            // is sent.
            passLogItem.passType?.let {
                viewModel.repository.httpRequest(
                    passLogItem.id,
                    it,
                    isEntry,
                )
                viewModel.events.send(ShowMessageEvent("success"))
            }
        } catch (exception: Exception) {
            // Exception details are dropped; only the generic message reaches the user.
            viewModel.events.send(ShowMessageEvent("something_went_wrong"))
        }
    }
}
