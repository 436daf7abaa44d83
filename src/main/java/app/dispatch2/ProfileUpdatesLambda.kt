/*
 * Reacts to profile-screen UI events and shows the installed app version. An error event shows a
 * long toast. A chat alert event opens the fragment's chat alert dialog and turns the formatted
 * phone in its message into an underlined LinkSpan of type 0, whose click calls the raw phone and
 * dismisses the same dialog. The dialog's message view and button are looked up only after show(),
 * then replaced.
 */
package app.dispatch2

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.profile.ProfileFragment

internal fun ProfileFragment.handleUiEvent(event: UiEvent) {
    when (event) {
        is ShowError -> {
            Toast.makeText(
                requireContext(),
                requireContext().getString(R.string.something_went_wrong),
                Toast.LENGTH_LONG
            ).show()
        }
        is ShowChatAlert -> {
            // A dialog that is already visible is left as it is, so repeated events neither reopen
            // it nor rebuild its text.
            if (!chatAlertDialog.isShowing) {
                try {
                    val message = SpannableString(
                        resources.getString(R.string.chat_unavailable_message_no_link, event.formattedPhone)
                    )
                    val span = LinkSpan(this, event, 0)
                    val text = resources.getString(R.string.chat_unavailable_message_no_link, event.formattedPhone)
                    // The span covers the first occurrence of the formatted phone. If the phone is
                    // absent, indexOf gives -1, setSpan throws, and the catch below still shows
                    // the dialog.
                    val start = text.indexOf(event.formattedPhone)
                    message.setSpan(span, start, event.formattedPhone.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    chatAlertDialog.show()
                    val messageView = chatAlertDialog.findViewById<TextView>(android.R.id.message)
                    if (messageView != null) {
                        messageView.setText(message, TextView.BufferType.SPANNABLE)
                        // Without LinkMovementMethod, taps on the TextView never reach the
                        // ClickableSpan's onClick.
                        messageView.movementMethod = LinkMovementMethod.getInstance()
                    }
                    val positiveButton = chatAlertDialog.findViewById<Button>(android.R.id.button1)
                    if (positiveButton != null) {
                        // This listener replaces the button's default handling, so a tap only
                        // dismisses the dialog.
                        positiveButton.setOnClickListener { chatAlertDialog.dismiss() }
                    }
                } catch (e: Exception) {
                    // Fallback: the dialog is shown without the clickable phone text.
                    chatAlertDialog.show()
                }
            }
        }
    }
    // The arguments are only forwarded once.
    arguments?.clear()
}

internal fun ProfileFragment.showAppVersion(latestVersion: String) {
    // A detached fragment has no context, and then the version label is not updated.
    val context = context
    if (context != null) {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // For example, if the installed version is "2.1" and latestVersion is "2.1", the
        // latest-version suffix is appended. Any other value appends nothing.
        val versionText = resources.getString(R.string.app_version, versionName) +
            if (versionName == latestVersion) resources.getString(R.string.latest_version) else ""
        binding.tvAppVersion.text = versionText
    }
}
