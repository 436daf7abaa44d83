package ru.dalravel.intercom.feature.home.model

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe

/**
 * Opens the support chat, or, when it isn't available, tells so with the support phone.
 */
data class OpenChatEvent(
    val isChatAvailable: Boolean,
    val phone: String,
    val formattedPhone: String,
)

/** The chat, or the dialog that offers the support phone, as the support contacts' chat row opens it. */
fun Fragment.openChat(event: OpenChatEvent) {
    if (event.isChatAvailable) {
        findNavController().navigateSafe(NavGraphDestinations.Action.toChat)
    } else {
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
            .setMessage(getString(R.string.chat_unavailable, event.formattedPhone))
            .setPositiveButton(R.string.call) { _, _ -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${event.phone}"))) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
