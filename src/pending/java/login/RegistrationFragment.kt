/*
 * Collects a phone number for registration: the field gets a phone mask, each edit clears input
 * errors, and the send button submits the current text. Two view model LiveData values are applied
 * by RegistrationUiUpdater, one per mode. One-off events from eventFlow either show an error
 * dialog or navigate to verification.
 */
package login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import delegate.viewBinding
import extensions.collectOnViewLifecycle
import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.FragmentRegistrationBinding

class RegistrationFragment : Fragment(R.layout.fragment_registration) {
    val binding by viewBinding(FragmentRegistrationBinding::bind)
    private val viewModel by viewModels<LoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phoneNumber.applyPhoneMask()
        binding.phoneNumber.doAfterTextChanged {
            viewModel.dropInputErrors()
        }
        binding.send.setOnClickListener {
            // A null text is submitted as an empty string.
            viewModel.submitPhoneNumber(binding.phoneNumber.text?.toString().orEmpty())
        }

        // Mode 1 syncs the field text; mode 0 switches the button between spinner and label.
        viewModel.phoneNumberExactLiveData.observe(viewLifecycleOwner, RegistrationUiUpdater(this, 1))
        viewModel.loginButtonEnabledLiveData.observe(viewLifecycleOwner, RegistrationUiUpdater(this, 0))

        collectOnViewLifecycle(viewModel.eventFlow) { event ->
            when (event) {
                is UiEvent.Error -> {
                    // The same fixed message is shown for every Error event.
                    AlertDialog.Builder(requireContext())
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage(R.string.login_no_phone_number)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }

                is UiEvent.Navigate -> {
                    // Passes the event's screen, with null as the second argument.
                    findNavController().navigate(
                        RegistrationFragmentDirections.actionRegistrationFragmentToVerificationFragment(
                            event.screen,
                            null,
                        ),
                    )
                }
            }
        }
    }
}
