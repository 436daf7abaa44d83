/*
 * Suspends feeding the view model's stream durations to the slider range and end label.
 */
package ru.dalravel.intercom.feature.player

class StreamDurationUpdates(private val model: PlayerViewModel, private val activity: PlayerActivity) {

    suspend fun collect() {
        model.streamDurationInSeconds.collect(DurationCollector(activity))
    }

}
