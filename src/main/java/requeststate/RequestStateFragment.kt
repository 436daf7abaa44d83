/*
 * Shows the result of a request: a success screen with texts taken from the arguments, or a
 * failure screen that also shows support contacts. The confirm button returns to a given
 * back-stack page, or navigates up when none is given. Support contacts are refreshed when the
 * view is created. While the view is started, two view-model flows are collected: contacts fill
 * the contact view, and chat events either open the chat or show a dialog that offers to dial
 * support.
 */
package requeststate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import databinding.FragmentRequestStateBinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.dalravel.intercom.R

import ru.dalravel.intercom.core.customview.SupportViewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe

import dev.androidbroadcast.vbpd.viewBinding

class RequestStateFragment : Fragment(R.layout.fragment_request_state) {
  private val binding by viewBinding(FragmentRequestStateBinding::bind)
  private val supportViewModel: SupportViewModel by viewModel()
  var requestState: String? = null
  /**
   * Holds a navigation destination id, or null when the arguments gave none.
   */
  private var previousPage: Int? = null

  // Shows the "chat unavailable" dialog with the given number made clickable in its message.
  private fun String.unavailableMessage(number: String) {
    // The dialog is one lazily built instance, so a repeated event while it is open does nothing.
    if (dialog.isShowing) return
    try {
      val text = SpannableString(resources.getString(R.string.chat_unavailable_message_no_link, number))
      val span = object : ClickableSpan() {
        override fun onClick(widget: View) {
          dialPhone(this@unavailableMessage) { dialog.dismiss() }
        }
      }
      val message = resources.getString(R.string.chat_unavailable_message_no_link, number)
      // If the formatted number does not occur in the message, start is -1 and setSpan throws, so
      // the catch shows the dialog with its plain builder message.
      val start = message.indexOf(number)
      text.setSpan(span, start, number.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // The message and button views are looked up after show so that the dialog's content exists.
      dialog.show()
      val messageView = dialog.findViewById<TextView>(android.R.id.message)
      if (messageView != null) {
        messageView.setText(text, TextView.BufferType.SPANNABLE)
        messageView.movementMethod = LinkMovementMethod.getInstance()
      }
      val button = dialog.findViewById<Button>(android.R.id.button1)
      // This replaces the button's default handler, so the dialog closes through the dial callback
      // rather than on its own.
      button?.setOnClickListener {
        dialPhone(this@unavailableMessage) { dialog.dismiss() }
      }
    } catch (e: Exception) {
      dialog.show()
    }
  }

  private val dialog by lazy {
    AlertDialog.Builder(requireContext())
      .setMessage(R.string.chat_unavailable_message_no_link)
      .setPositiveButton(R.string.understand, null)
      .create()
  }

  // Opens the dialer; the callback runs whether or not the dialer could be opened.
  fun dialPhone(number: String, onDone: () -> Unit) {
    try {
      // The dial action only opens the dialer with the number filled in; it does not place the
      // call.
      startActivity(Intent("android.intent.action.DIAL").setData(Uri.parse("tel:$number")))
    } catch (e: Exception) {
      return
    } finally {
      onDone()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { v, insets ->
      val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
      insets
    }
    // Starts loading the contacts that the supportContacts collector below puts into contactView.
    supportViewModel.refreshSupportContacts()
    with(binding) {
      // Without a "requestState" argument, the layout's own texts stay and previousPage stays
      // null.
      arguments?.takeIf { it.containsKey("requestState") }?.run {
        requestState = getString("requestState")
        // getInt returns 0 for a missing key, so 0 means no page; for example, no argument gives
        // null, and the button then calls navigateUp.
        previousPage = getInt("previous_page").takeIf { it != 0 }
        // Any value other than "success", including null, shows the failure screen.
        when (requestState) {
          "success" -> {
            iconView.setImageResource(R.drawable.ic_success_48)
            titleView.text = getString("title")
            messageView.text = getString("message")
            contactView.visibility = View.GONE
            // Inside run, getString with a key reads the Bundle, while getString with a resource
            // id is the Fragment's; the default label is used when "button" is absent.
            confirmButton.text = getString("button") ?: getString(R.string.great)
          }

          else -> {
            iconView.setImageResource(R.drawable.ic_request_failed)
            titleView.text = getString(R.string.something_went_wrong)
            messageView.text = getString(R.string.try_again_later)
            contactView.visibility = View.VISIBLE
            confirmButton.text = getString(R.string.understand)
          }
        }
      }
      confirmButton.setOnClickListener {
        val page = previousPage
        if (page != null) {
          // Pops back to the page and keeps it on top (inclusive is false).
          findNavController().popBackStack(page, false)
        } else {
          findNavController().navigateUp()
        }
      }
      // The view's rows call and open Telegram themselves; the chat row asks the view model.
      contactView.setOnChatClickListener { supportViewModel.onChatClick() }
    }
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection restarts on each start and is cancelled on stop; the two child launches run
      // side by side.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { supportViewModel.supportContacts.collect { contact -> if (contact != null) binding.contactView.setContent(contact) {} } }
        launch {
          supportViewModel.eventOpenChat.collect { event ->
            if (event.isChatAvailable) {
              findNavController().navigateSafe(NavGraphDestinations.Action.toChat)
            } else {
              // The raw phone is what gets dialed; the formatted one is what the message shows.
              event.phone.unavailableMessage(event.formattedPhone)
            }
          }
        }
      }
    }
  }
}
