/*
 * Fills the support contact view from a SupportContactDto: title, subtitle, description and
 * whether chat is available. The phone comes from the CALL_PHONE item, or a fixed fallback, and is
 * reformatted through PHONE_REGEX. The chat click listener receives the raw phone, the formatted
 * phone and the chat item's link. A null DTO leaves the view unchanged.
 */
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

internal fun ProfileFragment.showSupportContacts(contacts: SupportContactDto?) {
    var chatAvailable = false
    if (contacts != null) {
        val items = contacts.items
        val contactView: SupportContactView = binding.supportContact
        val viewModel = supportContactsViewModel
        val defaultTitle = getString(R.string.support_contact)
        val title = viewModel.getTitle(contacts, defaultTitle)
        val phoneItem = items.findByType(ItemType.CALL_PHONE)
        // Used when the DTO has no CALL_PHONE item, so the view always gets a phone string.
        val phone = if (phoneItem != null) phoneItem.value else "+70000000000"
        // The regex's five capture groups are rearranged into the "+$1 ($2) $3-$4-$5" layout. A
        // phone that does not match is returned unchanged.
        val formattedPhone = SupportContactsViewModel.PHONE_REGEX.replace(phone, "+$1 ($2) $3-$4-$5")
        val chatItem = items.findByType(ItemType.CHAT)
        if (chatItem != null) {
            val available = chatItem.isAvailable
            if (available != null) {
                // A missing chat item or a null isAvailable leaves chat marked unavailable.
                chatAvailable = available
            }
        }
        // Null when there is no chat item, and it is passed to the listener as is.
        val chatLink = chatItem?.value
        val subtitle = supportContactsViewModel.getSubtitle(contacts)
        contactView.setContent(title, subtitle, supportContactsViewModel.getDescription(contacts), chatAvailable)
        contactView.setOnChatClickListener(SupportChatClickListener(this, phone, formattedPhone, chatLink, 0))
    }
}
