/*
 * Turns pinch gestures into the view model's isCallActive flag: on every scale event, a factor
 * above 1.0 sets it true and anything at or below 1.0 sets it false.
 */
package app.intercom.call

import android.view.ScaleGestureDetector
import ru.dalravel.intercom.feature.player.impl.PlayerActivity

class PlayerScaleListener(
    private val activity: PlayerActivity,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val isScaleUp = detector.getScaleFactor() > 1.0f
        activity.viewModel.isCallActive.value = (isScaleUp)
        return true
    }
}
