/*
 * Every building list emitted by the fragment's view model is passed straight back into the view
 * model's refreshPassTypes.
 */
package ru.dalravel.feature.pass_log

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.domain.model.BuildingDto

private class BuildingListRefreshCollector(
    private val fragment: PassLogFragment
) : FlowCollector<List<BuildingDto>> {
    override suspend fun emit(value: List<BuildingDto>) {
        fragment.viewModel.refreshPassTypes(value)
    }
}

internal suspend fun PassLogFragment.collectBuildingList() {
    viewModel.buildingList.collect(BuildingListRefreshCollector(this))
}
