package app.player.ui

import android.animation.ValueAnimator
import viewbinding.ProgressBinding

/**
 * Animator listener that sets the animated colour as the background colour
 * of [ProgressBinding.frameB] on each update.
 */
class ColorUpdateListener(
    private val binding: ProgressBinding,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            // Both modes apply the same update; animatedValue must be an Int colour, or the cast
            // throws.
            0 -> binding.frameB.setBackgroundColor(animator.animatedValue as Int)
            else -> binding.frameB.setBackgroundColor(animator.animatedValue as Int)
        }
    }
}
