package app.dispatch2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import contactsheet.ContactSupportCallback
import contactsheet.ContactSupportSheet
import supportevents.ShowSupportChatAlert
import supportscreen.SupportFragment
import supportscreen.SupportFragmentCallback

/**
 * Underlined phone link; [type] selects which screen handles the click.
 */
class LinkSpan(
    private val fragment: Fragment,
    private val payload: Any,
    private val type: Int
) : ClickableSpan() {

    /**
     * type must match the fragment and payload: 0 needs ProfileFragment with ShowChatAlert, 1
     * SupportFragment with ShowSupportChatAlert, anything else ContactSupportSheet with a String.
     * A mismatch throws ClassCastException.
     */
    override fun onClick(widget: View) {
        when (type) {
            0 -> {
                val profileFragment = fragment as ProfileFragment
                val phone = (payload as ShowChatAlert).phone
                profileFragment.callPhone(phone, ProfileFragmentCallback(profileFragment, 5))
            }
            1 -> {
                val supportFragment = fragment as SupportFragment
                val phone = (payload as ShowSupportChatAlert).phone
                supportFragment.callPhone(phone, SupportFragmentCallback(supportFragment, 8))
            }
            else -> {
                val sheet = fragment as ContactSupportSheet
                val phone = payload as String
                sheet.callPhone(phone, ContactSupportCallback(sheet, 5))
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
