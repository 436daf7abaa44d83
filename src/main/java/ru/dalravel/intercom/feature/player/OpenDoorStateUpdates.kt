/*
 * Suspends collecting the view model's open-door button states into the activity's button.
 */
package ru.dalravel.intercom.feature.player

class OpenDoorStateUpdates(private val activity: PlayerActivity) {

    suspend fun collect() {
        activity.viewModel.openDoorButtonState.collect(OpenDoorStateCollector(activity))
    }

}
