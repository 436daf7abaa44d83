/*
 * Suspends collecting the view model's pause flags, driving playback and the play icon.
 */
package ru.dalravel.intercom.feature.player

class PauseStateUpdates(private val model: PlayerViewModel, private val activity: PlayerActivity) {

    suspend fun collect() {
        model.isStreamPaused.collect(PauseStateCollector(activity))
    }

}
