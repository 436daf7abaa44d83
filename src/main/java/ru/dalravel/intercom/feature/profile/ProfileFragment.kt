/*
 * Builds the profile screen from its binding and two view models. Click listeners are set once
 * when the view is created; after that, flows from ProfileViewModel and SupportViewModel are
 * collected while the view is at least started. Most rows navigate through navigateSafe, and
 * sign-out asks for confirmation first. Support contacts replace the chat row's default action
 * once they load. The view model's one-off events come back through handleEvent as toasts,
 * navigation or the chat alert.
 */
package ru.dalravel.intercom.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.dispatch2.ShowChatAlert
import app.dispatch2.handleUiEvent
import app.dispatch2.showAppVersion
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.customview.SupportViewModel
import ru.dalravel.intercom.core.domain.model.SupportContactDto
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.profile.databinding.FragmentProfileBinding

/**
 * The profile tab: phone and addresses, the access menu, settings, sales offices, about, the test
 * environment where offered, support contacts, sign-out and the app's version.
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    internal val binding by viewBinding(FragmentProfileBinding::bind)
    private val viewModel: ProfileViewModel by viewModel()
    private val supportViewModel: SupportViewModel by viewModel()

    /** The chat-unavailable notice; handleUiEvent links support's phone in its message. */
    val chatAlertDialog: AlertDialog by lazy {
        // Built on first use, and requireContext throws if the fragment is not attached at that
        // moment.
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
            .setMessage(getString(R.string.chat_unavailable_message_no_link, ""))
            .setPositiveButton(R.string.good, null)
            .create()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvPhone.text = viewModel.phone
            btnProfileDetails.setOnClickListener { navigate(NavGraphDestinations.Action.toProfileDetails) }
            tvAccessManagement.setOnClickListener { navigate(NavGraphDestinations.Action.toAccessManagement) }
            tvSettings.setOnClickListener { navigate(NavGraphDestinations.Action.toSettings) }
            tvTalraNex.setOnClickListener { onTalraNexClick() }
            tvRfidKeys.setOnClickListener { navigate(NavGraphDestinations.Action.toRfidKeys) }
            // The battery settings that keep calls coming, on Samsung devices as home offers them.
            tvSamsungInfo.isVisible = Build.MANUFACTURER.contains("samsung")
            tvSamsungInfo.setOnClickListener {
                navigateSafe(findNavController(), NavGraphDestinations.Action.toSamsungOnboarding, bundleOf("samsungVariant" to "profile"))
            }
            tvAbout.setOnClickListener { navigate(NavGraphDestinations.Action.toAbout) }
            // Read once here; isTestEnvAvailable is fixed when the view model is created.
            tvTestEnv.isVisible = viewModel.isTestEnvAvailable
            tvTestEnv.setOnClickListener { navigate(NavGraphDestinations.Action.toTestEnv) }
            // Until support contacts arrive, this opens the chat directly; the contacts collector
            // below replaces it with the configured action.
            cvSupport.setOnChatClickListener { navigate(NavGraphDestinations.Action.toChat) }
            tvLogOut.setOnClickListener {
                // The application context is passed because sign-out runs in the view model's
                // scope and can outlive this fragment.
                MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Intercom_MaterialAlertDialog)
                    .setTitle(R.string.log_out_title)
                    .setMessage(R.string.log_out_confirmation)
                    .setPositiveButton(R.string.log_out) { _, _ -> viewModel.signOut(requireContext().applicationContext) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
        // Requested again each time the view is created; the result arrives through
        // supportContacts, collected below.
        supportViewModel.refreshSupportContacts()

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is started and are relaunched on each
            // restart. Events sent in between wait in the view model's buffered channel.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // An empty address list leaves the text empty.
                launch { viewModel.addresses.collect { binding.tvAddresses.text = it.joinToString("\n") } }
                // Null, as before the version loads or after loading fails, is shown as an empty
                // string.
                launch { viewModel.latestVersion.collect { showAppVersion(it.orEmpty()) } }
                launch { viewModel.isLoading.collect { binding.progress.isVisible = it } }
                launch {
                    // Null means the contacts have not loaded yet, and nothing changes.
                    supportViewModel.supportContacts.collect { contacts ->
                        if (contacts != null) {
                            binding.cvSupport.setContent(contacts) { viewModel.reportEvent(25) }
                            val phone = contacts.contacts.firstOrNull { it.type == SupportContactDto.Type.CALL_PHONE }
                            val chatAction = contacts.contacts.firstOrNull { it.type == SupportContactDto.Type.CHAT }?.value
                            binding.cvSupport.setOnChatClickListener {
                                // The alert shows the phone's description when there is one, else
                                // its number. With no phone contact both are empty, and with no
                                // chat contact chatAction is null, so openChat sends nothing.
                                viewModel.openChat(phone?.value.orEmpty(), phone?.description ?: phone?.value.orEmpty(), chatAction)
                            }
                        }
                    }
                }
                launch { viewModel.events.collect(::handleEvent) }
            }
        }
    }

    private fun navigate(action: Int) = navigateSafe(findNavController(), action)

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.ShowMessage -> Toast.makeText(requireContext(), event.message.getMessageText(requireContext()), Toast.LENGTH_LONG).show()
            is Event.Navigate -> navigate(event.action)
            is Event.ShowChatAlert -> handleUiEvent(ShowChatAlert(event.phone, event.formattedPhone))
        }
    }

    /** Dials [phone] (LinkSpan's link), then [onComplete] whether or not a dialer opened. */
    fun callPhone(phone: String, onComplete: () -> Unit) {
        try {
            // ACTION_DIAL only fills the number into a dialer; no call is placed without the user.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: Exception) {
        } finally {
            onComplete()
        }
    }
}
