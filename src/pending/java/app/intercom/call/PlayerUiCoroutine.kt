/*
 * Applies a Boolean to the player screen in one of three ways, chosen by caseIndex. Case 0 swaps
 * the player container and placeholder and resets call flags. Case 1 shows or dismisses a custom
 * snackbar, and any other case drives the player and the play button icon. The snackbar built in
 * case 1 is kept in activity.orientationListener, so a later false value in case 1 dismisses it
 * and clears the field.
 */
package app.intercom.call

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import cursor.ItemHolder
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.player.impl.PlayerActivity
import ui.SwitchClickListener
import app.utils.AppHelpers

class PlayerUiCoroutine(
    private val activity: PlayerActivity,
    private val caseIndex: Int,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        when (caseIndex) {
            0 -> {
                val vm = activity.viewModel
                // Flags are reset only on a true value, and a false value keeps the existing error
                // message and flags.
                if (visible) {
                    vm.errorMessage.value = null
                    vm.isConnected.value = false
                    vm.isCallEnded.value = false
                }
                if (visible) activity.player?.t0()
                // Zoom follows isCallActive, which PlayerScaleListener sets from pinch gestures.
                activity.updateZoom(isEnabled = activity.viewModel.isCallActive.value)
                if (visible) {
                    activity.binding.playerContainer.setVisibility(View.VISIBLE)
                    activity.binding.placeholder.setVisibility(View.GONE)
                } else {
                    activity.binding.playerContainer.setVisibility(View.GONE)
                    activity.binding.placeholder.setVisibility(View.VISIBLE)
                }
            }
            1 -> {
                if (visible) {
                    // Indefinite snackbar with the custom layout, pinned to the top
                    val viewInflate =
                        activity.layoutInflater.inflate(R.layout.snackbar_custom_attention, null)

                    val snackbarViewBinding = ItemHolder.bind(viewInflate)
                    val textView = snackbarViewBinding.action

                    val activityPlayerBinding = activity.binding
                    val rootLayout = activityPlayerBinding.rootLayout

                    val build = Snackbar.make(
                        rootLayout,
                        "",
                        Snackbar.LENGTH_INDEFINITE,
                    )

                    val snackbarView = build.view
                    val snackbarLayout = snackbarView as Snackbar.SnackbarLayout

                    val layoutParams = snackbarView.layoutParams as FrameLayout.LayoutParams

                    val playbackHelper = activity.playbackHelper
                    // Without a playbackHelper the snackbar keeps its default top margin.
                    if (playbackHelper != null) layoutParams.topMargin = playbackHelper.top
                    layoutParams.gravity = 48
                    snackbarView.layoutParams = layoutParams

                    // Padding is cleared and the inflated view is inserted at index 0, so it comes
                    // before the snackbar's own children and supplies its own 16 and 12 dp padding
                    // set below.
                    snackbarLayout.setPadding(0, 0, 0, 0)
                    snackbarLayout.addView(viewInflate, 0)

                    val playerId = R.drawable.bg_rounded_dialog_12dp
                    val drawable = activity.resources
                        .getDrawable(playerId, null)

                    snackbarView.background = drawable

                    val container: View = snackbarViewBinding.container
                    container.setPadding(
                        AppHelpers.dpToPx(16),
                        AppHelpers.dpToPx(12),
                        AppHelpers.dpToPx(16),
                        AppHelpers.dpToPx(12),
                    )

                    val messageView = snackbarViewBinding.message as TextView

                    val text = R.string.bad_connection
                    messageView.setText(text)

                    textView.setText(R.string.good)

                    snackbarViewBinding.icon.setVisibility(View.GONE)

                    (snackbarViewBinding.title as TextView).setVisibility(View.GONE)

                    textView.setOnClickListener(SwitchClickListener(build, 1))
                    val actionN = NavBackStack(activity)

                    build.addCallback(actionN)

                    // Storing the snackbar here is what lets the false branch below dismiss it.
                    activity.orientationListener = build
                    build.show()
                    return
                }
                // When no snackbar was stored, the dismiss is skipped, and the field is cleared in
                // either case.
                val variable = activity.orientationListener
                if (variable != null) {
                    variable.dismiss()
                }
                activity.orientationListener = null
            }
            else -> {
                val player = activity.player
                if (player != null) {
                    // The player receives the inverse of the flag, and a true value shows the play
                    // icon while false shows pause.
                    player.y0(!visible)
                }

                if (visible) {
                    activity.binding.playButton.setImageResource(R.drawable.ic_play_48)
                    return
                }
                activity.binding.playButton.setImageResource(R.drawable.ic_pause_48)
            }
        }
    }
}
