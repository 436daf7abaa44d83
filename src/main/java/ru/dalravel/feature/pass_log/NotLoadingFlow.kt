/*
 * A cold Boolean view of CombinedLoadStates: each collect subscribes to the source flow and,
 * through NotLoadingCollector, emits whether the source refresh has ended.
 */
package ru.dalravel.feature.pass_log

import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingFlow(
    private val flow: Flow<CombinedLoadStates>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NotLoadingCollector(collector))
    }
}
