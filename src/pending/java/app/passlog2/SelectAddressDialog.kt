/*
 * Shows the address list as a bottom sheet. A FilterListAdapter fills the RecyclerView, and while
 * the view is alive every emission of the view model's selected building is pushed into that
 * adapter. A tap hands the building's id to the view model and closes the sheet.
 */
package app.passlog2

import app.gate.adapters.FilterListAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import delegate.viewBinding
import extensions.collectOnViewLifecycle
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.resources.databinding.DialogSelectAddressBinding

class SelectAddressDialog : BottomSheetDialogFragment(R.layout.dialog_select_address) {
    private val binding by viewBinding(DialogSelectAddressBinding::bind)
    private val viewModel by viewModels<SelectAddressViewModel>()

    /**
     * Held so the collector can mark the current selection; a new adapter replaces it each time
     * the view is created.
     */
    private var adapter: FilterListAdapter? = null

    override fun getTheme(): Int {
        return R.style.Theme_Intercom_BottomSheetDialog_NoBackground
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvAddresses.adapter =
            FilterListAdapter(::onAddressSelected)
                .also { adapter = it }

        binding.rvAddresses.layoutManager = LinearLayoutManager(binding.rvAddresses.context)

        collectOnViewLifecycle(viewModel.selectedBuilding) { building ->
            adapter?.selectedBuilding = building
        }
    }

    private fun onAddressSelected(building: BuildingDto) {
        viewModel.selectAddress(building.id)
        dismiss()
    }
}
