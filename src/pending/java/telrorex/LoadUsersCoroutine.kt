/*
 * Builds the active-user flow for the selected building and runs a repository sync whose
 * exceptions are swallowed.
 */
package telrorex

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

suspend fun loadUsers(viewModel: TelroRexViewModel) {
    // If the selected id matches no building, a flow of an empty list is used, so the combined
    // value is always a flow.
    val flow = viewModel.buildingsState.combine(viewModel.selectedBuildingFlow) { buildings, selectedId ->
        buildings.findById(selectedId)?.let { selectedBuilding ->
            viewModel.repository.observeActiveByBuilding(selectedBuilding.id)
        } ?: flowOf(emptyList())
    }
    flow.stateIn(viewModel.viewModelScope)
}

suspend fun syncUsers(viewModel: TelroRexViewModel) {
    try {
        viewModel.repository.syncDatabase()
    } catch (e: Exception) {
        // ignore
    }
}
