/*
 * Moves the timeline slider and start-time label to each emitted time in seconds.
 */
package ru.dalravel.intercom.feature.player

import kotlinx.coroutines.flow.FlowCollector

class StreamTimeCollector(private val activity: PlayerActivity) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        val timeInSeconds = value
        // A player at position zero with a nonzero time, such as 90, reports it as an archive
        // selection; a null player never does.
        if (activity.streamPlayer?.currentPosition == 0L && timeInSeconds != 0L) {
            activity.viewModel.onArchiveTimeSelected(timeInSeconds)
        }

        val binding = activity.binding
        with(activity) { binding.sliderTimeline.provideSliderValue(timeInSeconds) }
        binding.tvTimeStart.text = with(activity) { "${(timeInSeconds / 60 % 60).withZero()}:${(timeInSeconds % 60).withZero()}" }
    }

}
