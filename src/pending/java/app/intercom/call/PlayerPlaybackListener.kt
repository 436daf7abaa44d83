/*
 * Forwards player state changes and errors into a view model, casting target by kind: kind 0
 * expects a PlayerActivity, any other kind a VideoPlayerFragment, and a wrong target throws
 * ClassCastException. Both paths keep one hint coroutine in hintJob, cancelling it while buffering
 * and restarting it otherwise.
 */
package app.intercom.call

import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.core.MoscowTimeUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalravel.intercom.feature.player.impl.PlayerActivity
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment
import video.ArchiveMode
import app.player.ui.DownloadNetworkMode
import video.LiveMode
import app.player.ui.PlayerHintsTask

class PlayerPlaybackListener(
    private val kind: Int,
    private val target: Any,
) : Player.Listener {

    // Playback states: 2 = buffering, 3 = ready, 4 = ended
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (kind) {
            0 -> {
                val activity = target as PlayerActivity
                val vm = activity.viewModel
                val isBuffering = playbackState == 2
                vm.isConnected.value = isBuffering
                // The hint job is only touched in ConnectionMode, and cancelling before
                // relaunching keeps a single looping PlayerBackgroundTask of kind 4 referenced.
                if (vm.queryState.value == ConnectionMode) {
                    if (isBuffering) {
                        vm.hintJob?.cancel()
                    } else {
                        vm.hintJob?.cancel()
                        vm.hintJob = vm.viewModelScope.launch(block = PlayerBackgroundTask(vm, 4))
                    }
                }
            }
            else -> {
                val activity = target as VideoPlayerFragment
                if (playbackState == 3) {
                    val l = activity.viewModel.elapsed.value
                    // A null or zero elapsed skips the launch. Otherwise, for example, a current
                    // time of 10,000 ms and an elapsed of 7,000 gives an elapsedMillis of 3,000,
                    // which is passed to DownloadNetworkMode.
                    if (l != null) {
                        val jLongValue: Long = l
                        if (jLongValue != 0L) {
                            val elapsedMillis = MoscowTimeUtils.currentMoscowCalendar().timeInMillis - jLongValue
                            val viewModel = activity.viewModel
                            viewModel.viewModelScope.launch(block = DownloadNetworkMode(viewModel, elapsedMillis))
                        }
                    }
                }
                val vm = activity.viewModel
                val z = playbackState == 2
                val stateFlow = vm.isPlaying
                vm.playingFlag.update { z }
                // Hints are restarted only in LiveMode or ArchiveMode, read from isPlaying after
                // playingFlag has already been updated.
                if (stateFlow.value == LiveMode || stateFlow.value == ArchiveMode) {
                    if (z) {
                        vm.hintJob?.cancel()
                    } else {
                        vm.hintJob?.cancel()
                        vm.hintJob = vm.viewModelScope.launch(block = PlayerHintsTask(vm, 2))
                    }
                }
                if (playbackState == 4 && activity.viewModel.lastState.value == 6) {
                    activity.viewModel.seekTo(-1)
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        when (kind) {
            0 -> {
                val activity = target as PlayerActivity
                // A null service, session or isActive counts as inactive, and while the call
                // session is active the error leaves the state untouched.
                if (activity.callService?.callSession?.isActive?.value == true) {
                    return
                }
                val vm = activity.viewModel
                vm.isConnected.value = false
                vm.isCallEnded.value = true
            }
            else -> {
                // The fragment path only raises errorFlag and leaves the playing and hint state as
                // they are.
                val activity2 = target as VideoPlayerFragment
                activity2.viewModel.errorFlag.update { true }
            }
        }
    }
}
