/*
 * Runs the address-picker screen that starts QR generation. Clicks go to GrantAccessViewModel; its
 * three flows are collected back into helper classes, with address lists and QrEvents handled by
 * AddressCollector and the button flag by StateCollector. Each helper gets this fragment and
 * writes into its binding and viewModel. Collection runs only while the view is at least STARTED.
 */
package ru.dalravel.intercom.feature.familyaccess.grant_access.qr

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dev.androidbroadcast.vbpd.viewBinding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.dalravel.intercom.feature.familyaccess.R
import ru.dalravel.intercom.feature.familyaccess.databinding.FragmentGenerateQrCodeBinding
import ru.dalravel.intercom.feature.familyaccess.grant_access.GrantAccessViewModel

class GenerateQrCodeFragment : Fragment(R.layout.fragment_generate_qr_code) {

    val viewModel: GrantAccessViewModel by viewModel()

    val binding by viewBinding(FragmentGenerateQrCodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnGenerateQrCode.setOnClickListener { viewModel.generateQrCode() }
        binding.etApartment.apply {
            setDropDownBackgroundResource(R.drawable.bg_rounded_dropdown_12dp)
            // Any tap opens the address list, so an address is picked from the list.
            setOnClickListener { showDropDown() }
            // Returning true consumes long presses, so the view's own long-click handling does not
            // run.
            setOnLongClickListener { true }
            hint = getString(R.string.select_address)
        }

        // A new collector is built for each value; it keeps nothing but the fragment reference.
        collectWithLifecycle(viewModel.apartmentsList) { AddressCollector(this).emit(it) }
        collectWithLifecycle(viewModel.isQrContinueButtonAllowed) { StateCollector(this).emit(it) }
        // This reuses AddressCollector; Kotlin picks the emit overload by the QrEvent type. The
        // view model's messages come the same way.
        collectWithLifecycle(viewModel.qrEvents) { AddressCollector(this).emit(it) }
    }

    /**
     * AddressAdapter calls this with the id of the row the user picked.
     */
    fun onAddressSelected(index: Int) {
        viewModel.onAddressSelected(index)
    }

    /**
     * Launched in the view's lifecycle scope, the job ends when the view is destroyed.
     * repeatOnLifecycle cancels collect below STARTED and calls it again on each return.
     */
    private fun <T> collectWithLifecycle(flow: Flow<T>, collector: suspend (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collector(it) } }
        }
    }
}
