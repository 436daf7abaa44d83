/*
 * Bottom sheet that lists buildings from the HomeViewModel owned by the parent fragment, so the
 * selection is shared with that screen. A tapped address is sent to selectBuilding and the sheet
 * closes, and the view model's buildings flow then refills the list. setUi must create the adapter
 * before provideUiChanges starts collecting, because the collector reads it.
 */
package ru.dalravel.intercom.feature.home.screens.select_address

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBindingFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.resources.databinding.DialogSelectAddressBinding
import ru.dalravel.intercom.feature.home.R
import ru.dalravel.intercom.feature.home.screens.home.HomeViewModel

class SelectAddressDialog : BottomSheetDialogFragment(R.layout.dialog_select_address) {

    private val binding by viewBindingFragment(DialogSelectAddressBinding::bind)
    /**
     * The parent fragment supplies the view model store; if it is null or not a
     * ViewModelStoreOwner, the cast throws.
     */
    internal val viewModel: HomeViewModel by viewModel(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )
    private lateinit var _adapter: SelectAddressAdapter

    override fun getTheme() = R.style.Theme_Intercom_BottomSheetDialog_NoBackground

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUiChanges()
    }

    private fun setUi() = with(binding) {
        _adapter = SelectAddressAdapter(::onAddressSelected)
        rvAddresses.adapter = _adapter
        rvAddresses.layoutManager = LinearLayoutManager(rvAddresses.context)
    }

    fun onAddressSelected(item: BuildingDto) {
        viewModel.selectBuilding(item.id)
        dismiss()
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again when it returns,
            // receiving the current list anew.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.buildings.collect {
                    // Clear first so every item is rebound with the new selection
                    _adapter.submitList(null)
                    _adapter.submitList(it)
                }
            }
        }
    }
}
