package ru.dalravel.intercom.core.resources

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

// A view sliding in is shown as the animation starts; one sliding out becomes GONE only once the
// animation ends, so it stays visible while it slides.
fun View.slideInLeft() = slide(R.anim.slide_in_left, View.VISIBLE)
fun View.slideInRight() = slide(R.anim.slide_in_right, View.VISIBLE)
fun View.slideInTop() = slide(R.anim.slide_in_top, View.VISIBLE)
fun View.slideOutBottom() = slide(R.anim.slide_out_bottom, View.GONE)
fun View.slideOutLeft() = slide(R.anim.slide_out_left, View.GONE)
fun View.slideOutRight() = slide(R.anim.slide_out_right, View.GONE)

private fun View.slide(anim: Int, endVisibility: Int) {
    AnimationUtils.loadAnimation(context, anim).apply {
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (endVisibility == View.VISIBLE) visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = endVisibility
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        startAnimation(this)
    }
}
