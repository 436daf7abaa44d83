/*
 * Clears clControl's animation when an animation ends and, if isVisible is false, sets clControl
 * to GONE.
 */
package ru.dalravel.intercom.feature.videoplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import ru.dalravel.intercom.feature.videoplayer.databinding.FragmentVideoPlayerBinding

class MenuVisibilityListener(
    private val binding: FragmentVideoPlayerBinding,
    private val isVisible: Boolean,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.clControl.clearAnimation()
        // isVisible is fixed at construction, so one listener serves only one direction.
        if (!isVisible) {
            binding.clControl.visibility = View.GONE
        }
    }
}
