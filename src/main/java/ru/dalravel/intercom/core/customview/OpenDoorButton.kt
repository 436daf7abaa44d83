/*
 * Draws a gate's open-door button from one of its states. changeState picks the icon, the
 * background tint and whether taps count, and it shows the spinner only while loading. It fades
 * the icon in when the state really changes. The button starts in DEFAULT at construction; after
 * that the owner passes the previous state to changeState so the switch animates.
 */
package ru.dalravel.intercom.core.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ru.dalravel.intercom.core.customview.databinding.OpenDoorButtonLayoutBinding

/**
 * The round open-door button of a gate: locked and ready, opening, opened (locked again for the
 * server's timeout), or failed.
 */
class OpenDoorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * itself.
     */
    private val binding = OpenDoorButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // No oldState is passed here, so the first state is set without a fade.
        changeState(OpenDoorButtonState.DEFAULT)
    }

    fun setOnButtonClickListener(listener: () -> Unit) {
        // A tap reaches the listener only while flOpenDoor is enabled, and changeState turns that
        // off for LOADING and OPENED_AND_LOCKED.
        binding.flOpenDoor.setOnClickListener { listener() }
    }

    /**
     * A state that changes from oldState fades the icon out and in.
     */
    fun changeState(state: OpenDoorButtonState, oldState: OpenDoorButtonState? = null) {
        // DEFAULT and any state not listed take the else branch: locked icon, accent background,
        // enabled.
        val (icon, background, isEnabled) = when (state) {
            OpenDoorButtonState.LOADING -> Triple(R.drawable.ic_locked, R.color.background_accent, false)
            OpenDoorButtonState.OPENED_AND_LOCKED -> Triple(R.drawable.ic_unlocked, R.color.support_gate_lock, false)
            OpenDoorButtonState.ERROR -> Triple(R.drawable.ic_locked, R.color.icon_negative, true)
            else -> Triple(R.drawable.ic_locked, R.color.background_accent, true)
        }
        binding.flOpenDoor.isEnabled = isEnabled
        binding.flOpenDoor.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, background))
        binding.imgOpenDoor.setImageResource(icon)
        binding.imgOpenDoor.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.icon_accent))
        binding.progress.visibility = if (state == OpenDoorButtonState.LOADING) View.VISIBLE else View.GONE
        val iconAlpha = if (state == OpenDoorButtonState.LOADING) 0f else 1f
        // Only a real change fades: the icon drops to 0 and animates over 200 ms to iconAlpha, so
        // for LOADING it stays hidden under the spinner.
        if (oldState != null && oldState != state) {
            binding.imgOpenDoor.alpha = 0f
            binding.imgOpenDoor.animate().alpha(iconAlpha).setDuration(200).start()
        } else {
            binding.imgOpenDoor.alpha = iconAlpha
        }
    }
}
