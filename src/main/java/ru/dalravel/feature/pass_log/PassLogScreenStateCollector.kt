/*
 * Maps each screen state to the visibility of the empty log, event log, shimmer and toolbar views.
 * Pass types from a loaded state go to the view model.
 */
package ru.dalravel.feature.pass_log

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding
import ru.dalravel.feature.pass_log.model.ScreenState

private class PassLogScreenStateCollector(
    private val binding: FragmentPassLogBinding,
    private val fragment: PassLogFragment
) : FlowCollector<ScreenState> {
    override suspend fun emit(value: ScreenState) {

        // Empty and Error share the same placeholder view.
        binding.llEmptyLog.isVisible =
            value == ScreenState.Empty || value == ScreenState.Error
        binding.clEventLog.isVisible =
            value is ScreenState.Loaded

        if (value is ScreenState.Loaded) {
            // The "type" fragment argument goes along with the loaded types; a missing bundle or
            // key passes null.
            fragment.viewModel.updatePassTypes(value.types, fragment.arguments?.getString("type"))
        }

        binding.shimmerLayout.isVisible = value == ScreenState.Loading
        binding.toolbarContainer.isVisible = value != ScreenState.Loading
        // The shimmer animation runs only while loading and is stopped in every other state.
        if (value == ScreenState.Loading) {
            binding.shimmerLayout.startShimmer()
        } else {
            binding.shimmerLayout.stopShimmer()
        }
    }
}

internal suspend fun PassLogFragment.collectScreenState(binding: FragmentPassLogBinding) {
    viewModel.screenState.collect(PassLogScreenStateCollector(binding, this))
}
