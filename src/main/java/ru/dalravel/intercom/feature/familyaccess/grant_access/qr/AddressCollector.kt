package ru.dalravel.intercom.feature.familyaccess.grant_access.qr

import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import ru.dalravel.intercom.core.navigation.NavGraphDestinations
import ru.dalravel.intercom.core.navigation.navigateSafe
import ru.dalravel.intercom.core.resources.getMessageText
import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.grant_access.AddressAdapter
import ru.dalravel.intercom.feature.familyaccess.grant_access.AddressItem
import ru.dalravel.intercom.feature.familyaccess.grant_access.QrEvent

class AddressCollector(private val fragment: GenerateQrCodeFragment) {

    /**
     * A null list is ignored, so the dropdown and caption keep what they showed before.
     */
    suspend fun emit(value: List<AddressItem>?) {
        if (value == null) return
        fragment.binding.apply {
            // Only the first item flagged selected is shown; with none, the text clears and
            // no invites remain.
            val selected = value.firstOrNull { it.isSelected }
            if (selected == null) {
                etApartment.setText("")
                tvApartment.setText(fragment.getString(R.string.address_for_sharing))
                fragment.viewModel.setRemainingInvites(0)
            } else {
                val remaining = selected.remainingInvites
                etApartment.setText(selected.address)
                tvApartment.text = fragment
                    .getString(R.string.invited_user_count)
                    .format(selected.guestPhones.size, remaining)
                // The button is allowed while the selected address has invites left.
                fragment.viewModel.setRemainingInvites(remaining)
            }

            // The adapter is rebuilt for every non-null list and reports a picked row's id to
            // onAddressSelected.
            etApartment.setAdapter(
                AddressAdapter(
                    fragment.requireActivity(),
                    R.layout.item_dropdown_apartment,
                    value,
                    fragment::onAddressSelected
                )
            )
        }
    }

    suspend fun emit(value: QrEvent) {
        when (value) {
            // A failed request pops back past the grant-access screen itself to the error page.
            QrEvent.NavigateToErrorPage -> fragment.findNavController().navigateSafe(
                NavGraphDestinations.Action.toRequestState,
                bundleOf("requestState" to "error"),
                navOptions { popUpTo(R.id.grantAccess) { inclusive = true } }
            )
            // The "qrCodeData" key must match what QrCodeFragment reads.
            is QrEvent.Navigate -> fragment.findNavController().navigateSafe(
                NavGraphDestinations.Action.toQrCode,
                bundleOf("qrCodeData" to value.qrCodeData),
                navOptions {
                    anim {
                        enter = R.anim.slide_in_right
                        exit = R.anim.slide_out_left
                        popEnter = R.anim.slide_in_left
                        popExit = R.anim.slide_out_right
                    }
                }
            )
            is QrEvent.ShowMessage -> Toast.makeText(
                fragment.requireContext(),
                value.message.getMessageText(fragment.requireContext()),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
