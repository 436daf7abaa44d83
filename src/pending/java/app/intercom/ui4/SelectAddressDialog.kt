/*
 * Shows the buildings emitted by GatesViewModel in a bottom sheet list, and a tap on one passes it
 * to the view model and closes the sheet. The list adapter is built in onViewCreated before the
 * collector starts, and the flow is collected only while the view is at least STARTED.
 */
package app.intercom.ui4

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.gate.adapters.FilterListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.resources.databinding.DialogSelectAddressBinding
import ui.binding3.FragmentBindingProperty
import ui.home.GatesViewModel

internal class SelectAddressDialog : BottomSheetDialogFragment(R.layout.dialog_select_address) {

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog_NoBackground

    private val binding by FragmentBindingProperty(DialogSelectAddressBinding::bind)

    private val viewModel: GatesViewModel by viewModel()

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter : FilterListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvAddresses.apply {
            // Inside apply, the bare name adapter would resolve to the RecyclerView's own
            // property, so the qualified receiver is needed to set the fragment's field.
            this@SelectAddressDialog.adapter = FilterListAdapter(onClick = ::onAddressSelected)
            this.adapter = this@SelectAddressDialog.adapter
            this.layoutManager = LinearLayoutManager(context)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // list updates are not submitted while the sheet is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.buildingStateFlow.collect { list ->
                    adapter.submitList(list)
                }
            }
        }
    }

    private fun onAddressSelected(building: BuildingDto) {
        viewModel.selectAddress(building)
        // The selection is handed over before dismissing, so the view model receives it even
        // though the sheet then closes.
        dismiss()
    }
}
