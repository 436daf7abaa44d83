/*
 * Suspends feeding the view model's stream times to the slider and start label.
 */
package ru.dalravel.intercom.feature.player

class StreamTimeUpdates(private val model: PlayerViewModel, private val activity: PlayerActivity) {

    suspend fun collect() {
        model.streamTimeInSeconds.collect(StreamTimeCollector(activity))
    }

}
