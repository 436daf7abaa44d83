/*
 * Serves many PlayerActivity buttons with one listener class; the int type given at construction
 * picks the action in onClick. Depending on the type, a click logs a screen event, forwards to the
 * activity's view model (reconnect, resetPlayback, seekTo, speaker and pause toggles), accepts the
 * current call through the activity's call service, flips the orientation, asks for the microphone
 * permission, or goes back. Any type outside 0 to 13 falls into the else branch.
 */
package app.intercom.call

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import app.intercom.sync.CallScreen
import ru.dalravel.intercom.feature.player.impl.PlayerActivity
import java.util.concurrent.TimeUnit

/**
 * Реализация [View.OnClickListener] для кнопок [PlayerActivity].
 */
class PlayerControlClickListener(
    val activity: PlayerActivity,
    val type: Int,
) : View.OnClickListener {

    /**
     * Обработчик нажатия на события
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> activity.run {
                viewModel.logScreenEvent(CallScreen.CallAccepted, callService?.currentUuid)
            }

            1 -> activity.viewModel.reconnect()
            2 -> activity.run {
                viewModel.logScreenEvent(CallScreen.CallRinging, callService?.currentUuid)
                // accept runs only when the service, session, core and current call are all
                // non-null; otherwise the click only logs.
                callService?.callSession?.core?.currentCall?.accept()
            }

            3 -> activity.run {
                viewModel.eventSender.navigate(21, null)
                viewModel.reconnect()
            }

            4 -> activity.viewModel.resetPlayback()
            5 -> activity.viewModel.run {
                logScreenEvent(CallScreen.CallNotConnected, null)
            }

            6 -> activity.run {
                // Picks the opposite of the current configuration, so a portrait or undefined
                // orientation switches to landscape.
                requestedOrientation =
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
            }

            7 -> activity.viewModel.run {
                // true becomes false and false becomes true; a null value becomes false.
                isSpeakerEnabled.value = isSpeakerEnabled.value?.not() ?: false
            }

            8 -> activity.viewModel.videoUrl.run {
                // Assigning the same value again still notifies LiveData observers, so the current
                // URL is delivered to them once more.
                value = value
                activity.viewModel.isCallEnded.value = false
            }

            9 -> activity.callPermissionsResultReceiver.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
            10 -> activity.onBackPressedDispatcher.onBackPressed()
            // Writes the mutable flow directly, inverting the value read through the read-only
            // view.
            11 -> activity.viewModel._isPaused.value = !activity.viewModel.isPaused.value
            // A position of 75000 ms becomes 75 s, so this seeks to 65; a null player counts as
            // position 0.
            12 -> activity.viewModel.seekTo(
                (TimeUnit.MILLISECONDS.toSeconds(
                    activity.player?.currentPosition?: 0L
                ) - 10)
            )

            // A position of 75000 ms seeks to 85.
            13 -> activity.viewModel.seekTo(
                (TimeUnit.MILLISECONDS.toSeconds(
                    activity.player?.currentPosition?: 0L
                ) + 10)
            )

            else -> activity.run {
                // Navigation is requested before the call is accepted; the accept is skipped when
                // any link of the chain is null.
                viewModel.eventSender.navigate(20, null)
                callService?.callSession?.core?.currentCall?.accept()
            }

        }
    }
}
