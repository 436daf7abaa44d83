package app.dispatch2

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.skydoves.balloon.b_2
import destinations.ProfileDestinations
import navanimation.applyAnimations
import navigation.navigateSafe
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.customview.SupportContactView
import app.dto.ItemType
import app.dto.SupportContactDto
import supportui.SupportContactsViewModel
import supportutils.findByType
import utils.getStringByName

internal fun ProfileFragment.handleUiEvent(event: UiEvent) {
    when (event) {
        is ShowError -> {
            Toast.makeText(
                requireContext(),
                requireContext().getStringByName("something_went_wrong"),
                Toast.LENGTH_LONG
            ).show()
        }
        is ShowChatAlert -> {
            // Skips the event while the dialog is already up, so repeated events do not re-show
            // it.
            if (!chatAlertDialog.isShowing) {
                try {
                    val message = SpannableString(
                        resources.getString(R.string.chat_unavailable_message_no_link, event.formattedPhone)
                    )
                    val span = LinkSpan(this, event, 0)
                    val text = resources.getString(R.string.chat_unavailable_message_no_link, event.formattedPhone)
                    // If formattedPhone is not found, indexOf gives -1 and setSpan throws; the
                    // catch then shows the dialog without a link.
                    val start = text.indexOf(event.formattedPhone)
                    message.setSpan(span, start, event.formattedPhone.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The message and button views are looked up after show, since the dialog
                    // builds them only then.
                    chatAlertDialog.show()
                    val messageView = chatAlertDialog.findViewById<TextView>(android.R.id.message)
                    if (messageView != null) {
                        messageView.setText(message, TextView.BufferType.SPANNABLE)
                        // Without this movement method the span would not receive clicks.
                        messageView.movementMethod = LinkMovementMethod.getInstance()
                    }
                    val positiveButton = chatAlertDialog.findViewById<Button>(android.R.id.button1)
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(b_2(18, this, event))
                    }
                } catch (e: Exception) {
                    // Fallback when building the linked message fails: show the dialog with its
                    // default text.
                    chatAlertDialog.show()
                }
            }
        }
        OpenKeys -> {
            findNavController().navigateSafe(ProfileDestinations.keys, arguments, navOptions { })
        }
        OpenCameras -> {
            findNavController().navigateSafe(
                ProfileDestinations.cameras,
                arguments,
                navOptions { applyAnimations() }
            )
        }
        OpenServices -> {
            findNavController().navigateSafe(
                ProfileDestinations.services,
                arguments,
                navOptions { applyAnimations() }
            )
        }
    }
    // The arguments are only forwarded once.
    arguments?.clear()
}

internal fun ProfileFragment.showAppVersion(latestVersion: String) {
    val context = context
    if (context != null) {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // The suffix is added only when the installed versionName equals latestVersion exactly.
        val versionText = resources.getString(R.string.app_version, versionName) +
            if (versionName == latestVersion) resources.getString(R.string.latest_version) else ""
        binding.appVersion.text = versionText
    }
}

/**
 * Null contacts leave the support view and its click listener untouched.
 */
internal fun ProfileFragment.showSupportContacts(contacts: SupportContactDto?) {
    var chatAvailable = false
    if (contacts != null) {
        val items = contacts.items
        val contactView: SupportContactView = binding.supportContact
        val viewModel = supportContactsViewModel
        val defaultTitle = getString(R.string.support_contact)
        val title = viewModel.getTitle(contacts, defaultTitle)
        val phoneItem = items.findByType(ItemType.CALL_PHONE)
        // Placeholder number used when no CALL_PHONE item exists.
        val phone = if (phoneItem != null) phoneItem.value else "+70000000000"
        // If PHONE_REGEX does not match, replace returns the number unchanged.
        val formattedPhone = SupportContactsViewModel.PHONE_REGEX.replace(phone, "+$1 ($2) $3-$4-$5")
        val chatItem = items.findByType(ItemType.CHAT)
        // A missing chat item or a null isAvailable both count as unavailable.
        if (chatItem != null) {
            val available = chatItem.isAvailable
            if (available != null) {
                chatAvailable = available
            }
        }
        val chatLink = chatItem?.value
        val subtitle = supportContactsViewModel.getSubtitle(contacts)
        contactView.setContent(title, subtitle, supportContactsViewModel.getDescription(contacts), chatAvailable)
        contactView.setOnChatClickListener(SupportChatClickListener(this, phone, formattedPhone, chatLink, 0))
    }
}
