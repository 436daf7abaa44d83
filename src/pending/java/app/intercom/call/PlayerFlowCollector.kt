/*
 * Collects the activity's view-model combinedState into an EmitDispatcher. Kind 0 collects
 * directly, and any other kind wraps kind 0 in repeatOnLifecycle, so collection starts each time
 * the activity reaches STARTED and is cancelled when it drops below that, with invoke suspending
 * until the lifecycle is destroyed.
 */
package app.intercom.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di.EmitDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.dalravel.intercom.feature.player.impl.PlayerActivity

class PlayerFlowCollector(
    private val activity: PlayerActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val vm = activity.viewModel
                val collector = EmitDispatcher(
                    7,
                    activity,
                )
                vm.combinedState.collect(collector)
            }
            else -> {
                val lifecycle = activity.lifecycle
                lifecycle.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    PlayerFlowCollector(activity, 0),
                )
            }
        }
    }
}
