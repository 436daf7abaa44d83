package dropdown

import androidx.core.os.bundleOf
import androidx.navigation.navOptions

import backstack.navigateBack

import app.navigation.AddressItem
import app.navigation.ApartmentDropdownAdapter
import app.navigation.NavigateQrCode
import app.navigation.NavigationCommand

import navigation.findNavController
import navigation.safeNavigate

import ru.dalravel.intercom.R

import util.ScreenIds

import transitions.applyDefaultAnimations

class AddressCollector(private val fragment: GenerateQrCodeFragment) {

    /**
     * A null list is ignored, so the dropdown and caption keep what they showed before.
     */
    suspend fun emit(value: List<AddressItem>?) {
        if (value == null) return
        fragment.binding.apply {
            // Only the first item flagged selected is shown; with none, the text clears and
            // currentPage resets to 0.
            val selected = value.firstOrNull { it.isSelected }
            if (selected == null) {
                dropdown.setText("")
                caption.setText(fragment.getString(R.string.address_for_sharing))
                fragment.viewModel.currentPage = 0
            } else {
                val remaining = selected.remainingInvites
                dropdown.setText(selected.address)
                caption.text = fragment
                    .getString(R.string.invited_user_count)
                    .format(selected.guestPhones.size, remaining)
                // currentPage takes the selected address's remaining invite count.
                fragment.viewModel.currentPage = remaining
            }

            // The adapter is rebuilt for every non-null list and reports a picked row's index to
            // onAddressSelected.
            dropdown.setAdapter(
                ApartmentDropdownAdapter(
                    fragment.requireActivity(),
                    value,
                    fragment::onAddressSelected
                )
            )
        }
    }

    suspend fun emit(value: NavigationCommand) {
        when (value) {
            // None pops back past the generate screen itself; the "qrCodeData" key must match what
            // QrCodeFragment reads.
            NavigationCommand.None -> fragment.findNavController()
                .navigateBack(ScreenIds.generateQrCode) { inclusive = true }
            is NavigateQrCode -> fragment.findNavController().safeNavigate(
                ScreenIds.qrCode,
                bundleOf("qrCodeData" to value.qrCodeData),
                navOptions { applyDefaultAnimations() }
            )
        }
    }
}
