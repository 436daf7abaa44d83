/*
 * Maps each UiPagingState to its hasNotScrolledForCurrentSearch flag and forwards it to the
 * wrapped Boolean collector, one value per state, in order.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.model.UiPagingState

class HasNotScrolledCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<UiPagingState> {

    override suspend fun emit(value: UiPagingState) {
        collector.emit(
            value.hasNotScrolledForCurrentSearch
        )
    }
}
