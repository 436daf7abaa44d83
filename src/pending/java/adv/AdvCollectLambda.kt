/*
 * Combines the repository's ad config flow with the view model's click state and hands each pair
 * to a UiFlowCollector. The combination is relaunched whenever the sheet's lifecycle returns to
 * STARTED.
 */
package adv

import app.di.UiFlowCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.combine
import app.intercom.sync.AdvBottomSheetRepositoryImpl
import app.dto.Theme

suspend fun AdvBottomSheet.collectAdvFlows(theme: Theme) {
    val viewModel = this.viewModel

    // viewModel.config must be an AdvBottomSheetRepositoryImpl, or this cast throws
    // ClassCastException.
    val advConfigFlow = (viewModel.config as AdvBottomSheetRepositoryImpl)
        .observeAdvBottomSheet(theme = theme)
    val advClickFlow = viewModel.stateFlow

    // Использование combine с двумя аргументами
    combine(
        advConfigFlow,
        advClickFlow
    ) { config, clicked -> config to clicked }
        .collect(UiFlowCollector(9, this))
}

suspend fun AdvBottomSheet.repeatCollectAdvFlows(theme: Theme) {
    // The block is cancelled when the lifecycle drops below STARTED and started again on return.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectAdvFlows(theme)
    }
}
