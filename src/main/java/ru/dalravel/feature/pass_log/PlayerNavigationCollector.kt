/*
 * Turns each emitted pass log item into navigation to the player screen, passing the item's time
 * and stream URL plus a preview duration looked up in the view model's pass types.
 */
package ru.dalravel.feature.pass_log

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe

internal class PlayerNavigationCollector(
    private val fragment: PassLogFragment
) : FlowCollector<PassLogItem> {
    /**
     * A passTypes value with no list also yields 30; otherwise the first type whose type equals
     * item.passType supplies the duration.
     */
    override suspend fun emit(item: PassLogItem) {
        // Preview length of the matching pass type, 30 when the type is unknown
        val previewDuration =
            fragment.viewModel.passTypes.value
                ?.find { it.type == item.passType }
                ?.previewDuration
                ?: 30L
        fragment.findNavController().navigateSafe(
            NavGraphDestinations.Action.toPlayer,
            bundleOf(
                "callTime" to item.time,
                "eventDuration" to previewDuration,
                "videoUrl" to item.streamUrl
            )
        )
    }
}
