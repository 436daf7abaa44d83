/*
 * Applies view model values to the registration fragment's views, with the mode fixed at
 * construction choosing the handling. Mode 0 takes a Boolean: true disables the send button and
 * shows a spinning progress drawable as its text, and false restores the label. Any other mode
 * takes the phone number string, writes it into the field if it differs and moves the caret to its
 * end.
 */
package login

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import ru.dalravel.intercom.R
import ui.DrawableCallbackAdapter
import ui.RefreshDrawableSpan

class RegistrationUiUpdater(val fragment: RegistrationFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val button = fragment.binding.send
                // A non-Boolean value throws ClassCastException here.
                if (p1 as Boolean) {
                    button.isEnabled = false
                    // Spinner drawn inside the button text while loading
                    val progressDrawable = CircularProgressDrawable(button.context).apply {
                        setStyle(CircularProgressDrawable.LARGE)
                        setColorSchemeColors(button.textColors.defaultColor)
                    }
                    // Side of the square bounds, truncated, e.g. radius 11.5 plus stroke 3.0 gives
                    // 14.
                    val size = (progressDrawable.centerRadius + progressDrawable.strokeWidth).toInt()
                    progressDrawable.setBounds(0, 0, size, size)
                    val text = SpannableString(" ").apply {
                        setSpan(
                            RefreshDrawableSpan(progressDrawable),
                            length - 1,
                            length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                        )
                    }
                    progressDrawable.start()
                    progressDrawable.callback = DrawableCallbackAdapter(button)
                    button.text = text
                } else {
                    val text = fragment.getString(R.string.send)
                    button.isEnabled = true
                    button.text = text
                }
            }

            else -> {
                val phoneNumberWithCode = p1 as String
                val binding = fragment.binding
                // Skipping an identical setText avoids re-firing the field's text watchers, which
                // would call dropInputErrors again.
                if (binding.phoneNumber.text?.toString() != phoneNumberWithCode) {
                    binding.phoneNumber.setText(phoneNumberWithCode)
                }
                val button: View = binding.send
                // Posted with a short delay so the caret moves on a later main-thread pass after
                // the text update.
                button.postDelayed(
                    { binding.phoneNumber.setSelection(phoneNumberWithCode.length) },
                    10L
                )
            }
        }
    }
}
