/*
 * Shows each ShowSnackEvent emitted by a flow as the fragment's attention-style custom snackbar.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.model.ShowSnackEvent

internal class ShowSnackCollector(
    private val fragment: PassLogFragment
) : FlowCollector<ShowSnackEvent> {
    override suspend fun emit(event: ShowSnackEvent) {
        fragment.showAttentionCustomSnackBar(event)
    }
}
