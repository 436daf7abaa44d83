/*
 * Keeps the play/pause button icon in step with playback: pause while playing and play otherwise,
 * at 48 size when fullscreen is true and 24 size when it is false or null.
 */
package app.player.ui

import playback.PlaybackListener
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment

internal class PlayPauseListener(val fragment: VideoPlayerFragment) : PlaybackListener {
    override fun onPlayingChanged(z: Boolean): Unit {
        val imageView = fragment.binding().playPauseButton
        val isFullscreen = fragment.isFullscreen()
        imageView.setImageResource(
            if (isFullscreen == true) {
                if (z) R.drawable.ic_pause_48 else R.drawable.ic_play_48
            } else {
                if (z) R.drawable.ic_pause_24 else R.drawable.ic_play_24
            }
        )
    }
}
