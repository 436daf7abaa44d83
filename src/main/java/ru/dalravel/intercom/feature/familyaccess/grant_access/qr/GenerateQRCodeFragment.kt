package ru.dalravel.intercom.feature.familyaccess.grant_access.qr

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.FragmentGenerateQrCodeBinding
import ru.dalravel.intercom.feature.familyaccess.grant_access.AddressAdapter
import ru.dalravel.intercom.feature.familyaccess.grant_access.GrantAccessViewModel
import ru.dalravel.intercom.feature.familyaccess.grant_access.QrEvent

/**
 * The QR tab of grant access: pick an address, and its QR code opens for the guest to scan.
 */
internal class GenerateQRCodeFragment : Fragment(R.layout.fragment_generate_qr_code) {

    private val binding by viewBinding(FragmentGenerateQrCodeBinding::bind)

    // Shared with the SMS tab through the container.
    private val viewModel: GrantAccessViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etApartment.setOnClickListener { binding.etApartment.showDropDown() }
        binding.btnGenerateQrCode.setOnClickListener { viewModel.generateQrCode() }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.apartmentsList.collect { apartments ->
                        val selected = apartments?.find { it.isSelected }
                        binding.etApartment.setText(selected?.address.orEmpty())
                        // The address's invited and remaining guests, as the SMS tab shows them.
                        binding.tvApartment.text = selected?.let {
                            getString(R.string.invited_user_count).format(it.guestPhones.size, it.remainingInvites)
                        } ?: getString(R.string.address_for_sharing)
                        viewModel.setRemainingInvites(selected?.remainingInvites ?: 0)
                        if (apartments != null) {
                            binding.etApartment.setAdapter(
                                AddressAdapter(requireActivity(), R.layout.item_dropdown_apartment, apartments) { id ->
                                    binding.etApartment.dismissDropDown()
                                    viewModel.onAddressSelected(id)
                                },
                            )
                        }
                    }
                }
                launch { viewModel.isQrContinueButtonAllowed.collect { binding.btnGenerateQrCode.isEnabled = it } }
                launch {
                    viewModel.qrEvents.collect { event ->
                        when (event) {
                            is QrEvent.Navigate -> findNavController().navigateSafe(
                                NavGraphDestinations.Action.toQrCode,
                                bundleOf("qrCodeData" to event.qrCodeData),
                            )
                            QrEvent.NavigateToErrorPage -> findNavController().navigateSafe(
                                NavGraphDestinations.Action.toRequestState,
                                bundleOf("requestState" to "error"),
                            )
                            is QrEvent.ShowMessage -> Toast.makeText(
                                requireContext(),
                                event.message.getMessageText(requireContext()),
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
