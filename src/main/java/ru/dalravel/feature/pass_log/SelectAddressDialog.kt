/*
 * Shows a bottom sheet listing buildings from the parent fragment's PassLogViewModel and sends the
 * user's choice back to it. The view is set up in two steps, adapter first and then flow
 * collection, because collection submits lists into that adapter. Tapping a row selects that
 * building by id and closes the sheet.
 */
package ru.dalravel.feature.pass_log

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.fragmentViewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.resources.databinding.DialogSelectAddressBinding

class SelectAddressDialog : BottomSheetDialogFragment(R.layout.dialog_select_address) {

    override fun getTheme(): Int = R.style.Theme_Intercom_BottomSheetDialog_NoBackground

    // Shares the view model of the parent fragment
    private val viewModel: PassLogViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    private val binding: DialogSelectAddressBinding by fragmentViewBinding { fragment: Fragment ->
        DialogSelectAddressBinding.bind(fragment.requireView())
    }

    /**
     * Set in setUi, which must run before provideUiChanges touches it.
     */
    private lateinit var _adapter: SelectAddressAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUiChanges()
    }

    private fun setUi() {
        _adapter = SelectAddressAdapter(::onAddressSelected)
        binding.rvAddresses.apply {
            adapter = _adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * The view model gets only the building id, not the whole item.
     */
    fun onAddressSelected(item: BuildingDto) {
        viewModel.selectBuilding(item.id)
        dismiss()
    }

    private fun provideUiChanges() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts each time the sheet returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.buildingListWithSelection.collect {
                    _adapter.submitList(it)
                }
            }
        }
    }

}
