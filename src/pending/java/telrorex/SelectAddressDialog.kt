/*
 * A bottom sheet lists apartments from the parent fragment's TelroRexViewModel and passes the id
 * of a tapped item to selectBuilding. Because the view model is shared with the parent, the parent
 * sees the selection. The list is replaced on each uiState emission, starting once the view is
 * created.
 */
package telrorex

import app.gate.adapters.FilterListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding3.FragmentBindingProperty
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogSelectAddressBinding
import extensions.collectSuspending
import app.invite.state.ApartmentItem
import ru.dalravel.intercom.R

class SelectAddressDialog : BottomSheetDialogFragment(R.layout.dialog_select_address) {

    lateinit var addressAdapter: FilterListAdapter

    private val binding by FragmentBindingProperty { view: View -> DialogSelectAddressBinding.bind(view) }

    /**
     * requireParentFragment throws IllegalStateException unless this dialog is shown as a child
     * fragment. The lazy value is not synchronized.
     */
    private val viewModel: TelroRexViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireParentFragment())[TelroRexViewModel::class.java]
    }

    override fun getTheme() = R.style.Theme_Intercom_BottomSheetDialog_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made each time the view is created, which is why it is lateinit and not
        // set in the constructor.
        addressAdapter = FilterListAdapter(this::onAddressSelected)
        binding.rvAddresses.apply {
            adapter = addressAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Each uiState emission replaces the whole adapter list with state.apartments.
        collectSuspending(viewModel.uiState) { state ->
            addressAdapter.submitList(state.apartments)
        }
    }

    private fun onAddressSelected(item: ApartmentItem) {
        // The apartment item's id is passed as the building id.
        viewModel.selectBuilding(item.id)
    }
}
