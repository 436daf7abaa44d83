/*
 * Pushes the owner dialog's view-model UI state into updateUi, but only while the owner is at
 * least started.
 */
package requeststate.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StateCollector(
	private val owner: PlaybackSpeedDialog
) {
	suspend fun collectWhenStarted()
		{owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
			collectPlayback()
		}}

	suspend fun collectPlayback()
		{owner.viewModel.uiState.collect { state ->
			owner.updateUi(state)
		}}
}
