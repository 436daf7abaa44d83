/*
 * Answers the player activity's permission result and its window insets. When audio recording is
 * granted, it flips the view model's microphone holder. On each insets pass it pads the view and
 * stores the insets on the activity.
 */
package app.intercom.call

import android.view.View
import resultapi.ResultCallback
import ru.dalravel.intercom.feature.player.impl.PlayerActivity
import viewcompat.CompatWindowInsets
import viewcompat.InsetsApplyListener

class PlayerPermissionListener(
    private val activity: PlayerActivity
) : InsetsApplyListener, ResultCallback {

    override fun onResult(p1: Any?) {
        val map = p1 as Map<*, *>
        val audioGranted = map["android.permission.RECORD_AUDIO"] as Boolean?
        if (audioGranted != null && audioGranted) {
            val holder = activity.viewModel.microphoneEnabled
            val current = holder.d() as Boolean?
            holder.i(if (current != null) !current else true)
        }
    }

    override fun onApplyInsets(view: View?, insets: CompatWindowInsets?): CompatWindowInsets {
        val inner = insets!!.impl.getInsets(519)
        view!!.setPadding(inner.left, inner.top, inner.right, inner.bottom)
        activity.systemBarInsets = inner
        return insets
    }
}
