/*
 * Routes many observed values into updates of the player activity through one function object
 * whose branch is fixed at construction by caseIndex. Each index expects its own payload type:
 * Boolean, String, GateEmergencyCode, PlayerMode, BackPressCallback or StreamState. It applies
 * that payload to the activity's binding, call service, player or view model and returns Unit. A
 * payload of the wrong type fails the cast. In cases 5, 6, 7 and 9 a null payload also throws,
 * because the cast is to a non-null type.
 */
package app.intercom.call

import android.app.KeyguardManager
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import androidutils.bundleFromPairs
import coroutines.CoroutineLauncher
import emergency.EmergencyCodeDialog
import gate.GateEmergencyCode
import lifecycleutils.collectFlow
import media.MediaItemFactory
import navigation.BackPressCallback
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.player.impl.PlayerActivity
import stream.StreamState
import stream.StreamStates

class PlayerStateHandler(
    private val activity: PlayerActivity,
    private val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> { val b = p1 as Boolean?
                       val holder = activity.binding
                       val service = activity.callService
                       // Zoom goes through updateZoom only while the call session reports an
                       // activated input device. Otherwise a non-null flag sets the resize mode
                       // directly, and a null flag with no active session does nothing.
                       val ok = service != null && service.callSession?.isInputDeviceActivated?.value == true
                       if (ok) {
                           activity.updateZoom(b)
                       } else if (b != null) {
                           holder.playerView.setResizeMode(if (b) 4 else 0)
                       }
                       return Unit }

            1 -> { val b = p1 as Boolean?
                       val holder = activity.binding
                       // The icon is updated even when no call service exists. Null is shown as
                       // disabled.
                       holder.micButton.setImageResource(
                           if (b == true) R.drawable.ic_mic_enabled else R.drawable.ic_mic_disabled
                       )
                       val service = activity.callService
                       if (service != null) {
                           val session = service.callSession
                           // Null counts as disabled, so it mutes the current call. Nothing is
                           // muted when there is no session, core or current call.
                           val enabled = b == true
                           val core = session?.core
                           core?.currentCall?.microphoneMuted = !enabled
                       }
                       return Unit }

            2 -> { val s = p1 as String?
                       if (s != null) {
                           activity.player?.O(MediaItemFactory.fromUrl(s))
                           activity.player?.s0()
                       }
                       return Unit }

            3 -> { val s = p1 as GateEmergencyCode?
                       if (s != null) {
                           EmergencyCodeDialog().run {
                               arguments = bundleFromPairs(
                                   Pair("emergencyCode", s.emergencyCode),
                                   Pair("gateName", s.address)
                               )
                               show(activity.supportFragmentManager, null)
                           }
                       }
                       return Unit }

            4 -> { val y = p1 as PlayerMode?
                       val holder = activity.binding
                       // Call mode and view mode switch the same group of views in opposite
                       // directions, and mainActionButton is visible in both. Bindings written
                       // with ?. may be absent from the layout. Any other or null mode throws
                       // NoWhenBranchMatchedException.
                       if (y == CallMode) {
                           holder.mainActionButton.visibility = View.VISIBLE
                           holder.callModeControls.visibility = View.VISIBLE
                           holder.viewModeToolbar.visibility = View.GONE
                           holder.viewModeDivider?.visibility = View.GONE
                           holder.viewModeActions.visibility = View.GONE
                           holder.eventLogList.visibility = View.GONE
                           holder.eventLogContainer.visibility = View.GONE
                           holder.viewModeHeader.visibility = View.GONE
                           holder.viewModeFooter.visibility = View.GONE
                           holder.eventLogTitle?.visibility = View.GONE
                           holder.eventLogDivider?.visibility = View.GONE
                           // The call UI state is collected only when entering call mode.
                           activity.collectFlow(
                               activity.viewModel.callUiState,
                               androidx.lifecycle.s_2(holder, null, 8)
                           )
                           // Show the call over the lock screen and keep the screen on
                           if (Build.VERSION.SDK_INT >= 27) {
                               activity.setShowWhenLocked(true)
                               activity.setTurnScreenOn(true)
                               activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                           } else {
                               // Before API 27 window flags give the same effect;
                               // FLAG_KEEP_SCREEN_ON is set on both paths.
                               activity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
                           }
                           // From API 26 the keyguard is asked to dismiss itself. Earlier versions
                           // fall back to the deprecated window flag.
                           if (Build.VERSION.SDK_INT >= 26) {
                               val keyguard = activity.getSystemService("keyguard") as KeyguardManager
                               keyguard.requestDismissKeyguard(activity, null)
                           } else {
                               @Suppress("DEPRECATION")
                               activity.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                           }
                           activity.setVolumeControlStream(0)
                           holder.closeButton.setOnClickListener(PlayerClickListener(activity, 14))
                       } else if (y == ViewMode) {
                           holder.mainActionButton.visibility = View.VISIBLE
                           holder.callModeControls.visibility = View.GONE
                           holder.viewModeToolbar.visibility = View.VISIBLE
                           holder.viewModeDivider?.visibility = View.VISIBLE
                           holder.viewModeActions.visibility = View.VISIBLE
                           holder.eventLogList.visibility = View.VISIBLE
                           holder.eventLogContainer.visibility = View.VISIBLE
                           holder.viewModeHeader.visibility = View.VISIBLE
                           holder.viewModeFooter.visibility = View.VISIBLE
                           holder.eventLogTitle?.visibility = View.VISIBLE
                           holder.eventLogTitle?.text = activity.getString(R.string.event_log)
                           holder.eventLogDivider?.visibility = View.VISIBLE
                       } else {
                           throw NoWhenBranchMatchedException()
                       }
                       return Unit }

            // Showing fades the overlay to alpha 1 over 300 ms and fading out goes to alpha 0.
            // Visibility is set to VISIBLE first, so the fade-in can be seen.
            5 -> { val b = p1 as Boolean
                       val holder = activity.binding
                       // Fade the controls in or out and hide them again after a delay
                       try {
                           val anim = holder.controlsOverlay.animate()
                           try {
                               if (b) {
                                   holder.controlsOverlay.visibility = View.VISIBLE
                               }
                               anim.setDuration(300L)
                               anim.alpha(if (b) 1.0f else 0.0f)
                           } catch (e: Exception) { }
                           anim.setListener(androidx.recyclerview.widget.b0_2(1, activity, b))
                           val handler = activity.mainHandler
                           val runnable = activity.hideControlsRunnable
                           // Removing before posting restarts the timer. If the overlay is shown
                           // at 0 ms and again at 2000 ms, the hide runnable runs at 5000 ms, not
                           // at 3000 ms.
                           handler.removeCallbacks(runnable)
                           handler.postDelayed(runnable, 3000L)
                       } catch (e: Exception) { }
                       return Unit }

            6 -> { val b = p1 as Boolean
                       // True shows the loading spinner and false removes it from layout.
                       activity.binding.progressVideoLoading.visibility = if (b) View.VISIBLE else View.GONE
                       return Unit }

            7 -> { val b = p1 as Boolean
                       // True shows the video error block and false removes it from layout.
                       activity.binding.llVideoError.visibility = if (b) View.VISIBLE else View.GONE
                       return Unit }

            8 -> { val callback = p1 as BackPressCallback
                       // The view model is told of the close before the activity finishes.
                       activity.viewModel.onCloseRequested()
                       activity.finish()
                       return Unit }

            9 -> { val b = p1 as Boolean
                       val holder = activity.binding
                       // The flag is inverted, so true makes all four call controls unclickable.
                       holder.actionButtonsPanel.isClickable = !b
                       holder.mainActionButton.isClickable = !b
                       holder.secondaryActionButton.isClickable = !b
                       holder.micButton.isClickable = !b
                       return Unit }

            else -> { val cmd = p1 as StreamState
                       // Reached for any caseIndex outside 0 to 9. An active stream launches
                       // LatLng2 with 0 in the view model's scope. Suspended, closed and idle
                       // streams launch it with 1. Any other state throws.
                       when (cmd) {
                           StreamStates.active -> {
                               CoroutineLauncher.launch(activity.viewModel.viewModelScope, null, null, LatLng2(activity.viewModel, null, 0), 3)
                           }
                           StreamStates.suspended, StreamStates.closed, StreamStates.idle -> {
                               CoroutineLauncher.launch(activity.viewModel.viewModelScope, null, null, LatLng2(activity.viewModel, null, 1), 3)
                           }
                           else -> throw NoWhenBranchMatchedException()
                       }
                       return Unit }
        }
    }
}
