package dropdown

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import binding.viewBinding

import familyaccess.GenerateQrCodeViewModel

import lifecycle.collectWithLifecycle

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.dalravel.intercom.R
import ru.dalravel.intercom.feature.family_access.impl.databinding.FragmentGenerateQrCodeBinding

class GenerateQrCodeFragment : Fragment(R.layout.fragment_generate_qr_code) {

    val viewModel: GenerateQrCodeViewModel by viewModel()

    val binding by viewBinding(FragmentGenerateQrCodeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener { viewModel.generateQrCode() }
        binding.dropdown.apply {
            setDropDownBackgroundResource(R.drawable.bg_rounded_dropdown_12dp)
            // A click opens the list directly; long clicks are consumed so they trigger nothing
            // else.
            setOnClickListener { showDropDown() }
            setOnLongClickListener { true }
            hint = getString(R.string.select_address)
        }

        // Each emission builds a fresh AddressCollector, which holds no state between emissions.
        collectWithLifecycle(viewModel.addresses) { AddressCollector(this).emit(it) }
        collectWithLifecycle(viewModel.errors) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        collectWithLifecycle(viewModel.isBindingVisible) { StateCollector(this).emit(it) }
        // This reuses AddressCollector; Kotlin picks the emit overload by the NavigationCommand
        // type.
        collectWithLifecycle(viewModel.navigationCommands) { AddressCollector(this).emit(it) }
    }

    fun onAddressSelected(index: Int) {
        viewModel.onAddressSelected(index)
    }
}
