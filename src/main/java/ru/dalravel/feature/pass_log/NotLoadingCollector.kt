package ru.dalravel.feature.pass_log

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import kotlinx.coroutines.flow.FlowCollector

class NotLoadingCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<CombinedLoadStates> {

    // True once the source refresh has finished, either successfully or with an error.
    override suspend fun emit(value: CombinedLoadStates) {
        // Only source refresh is checked, so append, prepend and mediator loads never turn this
        // false.
        collector.emit(
            value.source.refresh is LoadState.NotLoading
                    || value.source.refresh is LoadState.Error
        )
    }
}
