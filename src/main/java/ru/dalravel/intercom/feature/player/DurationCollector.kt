/*
 * Sets the timeline slider's maximum and end-time label from each positive duration in seconds;
 * zero or negative values change nothing.
 */
package ru.dalravel.intercom.feature.player

import kotlinx.coroutines.flow.FlowCollector

class DurationCollector(private val activity: PlayerActivity) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        val durationInSeconds = value
        val binding = activity.binding
        if (durationInSeconds > 0) {
            try {
                binding.sliderTimeline.valueTo = durationInSeconds.toFloat()
                // Minutes wrap every hour, so 3725 seconds renders as 2 and 5.
                binding.tvTimeEnd.text = with(activity) { "${(durationInSeconds / 60 % 60).withZero()}:${(durationInSeconds % 60).withZero()}" }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
