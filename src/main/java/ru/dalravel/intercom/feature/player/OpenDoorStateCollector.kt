/*
 * Applies each emitted open-door button state to the player activity's open-door button through
 * its changeState method.
 */
package ru.dalravel.intercom.feature.player

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.core.customview.OpenDoorButtonState

class OpenDoorStateCollector(private val activity: PlayerActivity) : FlowCollector<OpenDoorButtonState> {

    override suspend fun emit(value: OpenDoorButtonState) {
        activity.binding.btnOpenDoor.changeState(value)
    }

}
