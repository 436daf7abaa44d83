/*
 * Maps each pause flag to playback and the play button icon.
 */
package ru.dalravel.intercom.feature.player

import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.intercom.feature.player.R

class PauseStateCollector(private val activity: PlayerActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // True means paused, so playback stops; with no player only the icon changes.
        activity.streamPlayer?.playWhenReady = !value
        activity.binding.btnPlay.setImageResource(
            if (value) {
                R.drawable.ic_play_48
            } else {
                R.drawable.ic_pause_48
            }
        )
    }

}
