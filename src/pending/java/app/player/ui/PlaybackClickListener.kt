/*
 * Handles clicks on the player's rewind, play/pause and forward buttons. Rewind and forward work
 * the same way. In Live connection mode, a playerState of 7 sends the time bar's cursor value to
 * the view model's seek, with false for rewind and true for forward; any other state goes to the
 * fragment's live-seek handling. In other connection modes they move the cursor by 10 000 ms
 * through VideoPlayerFragment.seekTo. Play/pause flips the saved userWantsToPlay flag.
 */
package app.player.ui

import android.view.View
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import viewbinding.PlayerScreenBinding

/**
 * Click listener for the rewind (mode == 0), play/pause (mode == 1) and
 * forward (any other mode) buttons of the player.
 */
class PlaybackClickListener(
    private val fragment: VideoPlayerFragment,
    private val binding: PlayerScreenBinding,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * Builds the play/pause listener; its arguments come in the opposite order to the primary
     * constructor's.
     */
    constructor(binding: PlayerScreenBinding, fragment: VideoPlayerFragment) : this(fragment, binding, 1)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val timeBar = binding.timeBar
                if (fragment.viewModel.connectionMode.value == ConnectionMode.Live) {
                    if (fragment.viewModel.playerState == 7) fragment.viewModel.seek(timeBar.cursorValue, false)
                    else fragment.handleLiveSeek()
                } else {
                    // For example, a cursor at 60 000 becomes 50 000; forward adds 10 000 instead.
                    VideoPlayerFragment.seekTo(binding, timeBar.cursorValue - 10_000)
                }
            }

            1 -> {
                val currentPlayerView = binding.playerView.player
                // isPlaying stays null when the view has no player, and the == true check below
                // treats that the same as not playing.
                val isPlaying = if (currentPlayerView != null) (currentPlayerView as ab.k_2).D() else null
                val vm = fragment.viewModel
                vm.savedState.put(!(vm.userWantsToPlay.value as Boolean), "userWantsToPlay")
                if (isPlaying == true) {
                    fragment.viewModel.savedState.put(false, "isLive")
                    fragment.binding.liveButton.isSelected = false
                    fragment.binding.liveButton.isChecked = false
                    fragment.binding.liveButton.isClickable = true
                }
            }

            else -> {
                val timeBar = binding.timeBar
                if (fragment.viewModel.connectionMode.value == ConnectionMode.Live) {
                    if (fragment.viewModel.playerState == 7) fragment.viewModel.seek(timeBar.cursorValue, true)
                    else fragment.handleLiveSeek()
                } else {
                    VideoPlayerFragment.seekTo(binding, timeBar.cursorValue + 10_000)
                }
            }
        }
    }
}
