/*
 * A cold Boolean view of a UiPagingState flow: each collect subscribes to the source and emits
 * hasNotScrolledForCurrentSearch for every state.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.model.UiPagingState

class HasNotScrolledFlow(
    private val flow: Flow<UiPagingState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(HasNotScrolledCollector(collector))
    }
}
