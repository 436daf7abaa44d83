package app.dispatch2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import ru.dalravel.intercom.feature.profile.ProfileFragment

/**
 * Underlined phone link; [type] selects which screen handles the click.
 */
class LinkSpan(
    private val fragment: Fragment,
    private val payload: Any,
    private val type: Int
) : ClickableSpan() {

    /**
     * type must match the fragment and payload: 0 needs ProfileFragment with ShowChatAlert. A
     * mismatch throws ClassCastException. Other types do nothing.
     */
    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val profileFragment = fragment as ProfileFragment
                val phone = (payload as ShowChatAlert).phone
                profileFragment.callPhone(phone) { profileFragment.chatAlertDialog.dismiss() }
            }
        }
    }

    /**
     * super is not called, so the text keeps its own colour and only gains the underline.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = true
    }
}
