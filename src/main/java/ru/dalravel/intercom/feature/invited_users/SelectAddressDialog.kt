/*
 * A bottom sheet that lists apartments and lets the user pick one. It gets the same
 * InvitedUsersViewModel as its parent fragment, so a pick made here is seen by the parent. Tapping
 * an unselected row calls selectApartment with that row's id, then closes the sheet. setUi must
 * run before provideUiChanges, because the collector uses the adapter that setUi creates. The
 * dialog must be shown as a child of a fragment, since parentFragment is cast to
 * ViewModelStoreOwner.
 */
package ru.dalravel.intercom.feature.invited_users

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.resources.databinding.DialogSelectAddressBinding
import ru.dalravel.intercom.feature.invited_users.model.ApartmentItem

class SelectAddressDialog : BottomSheetDialogFragment(R.layout.dialog_select_address) {

    private val binding by viewBinding(DialogSelectAddressBinding::bind)

    // Shares the view model of the parent fragment
    private val viewModel by viewModel<InvitedUsersViewModel>(
        ownerProducer = { parentFragment as ViewModelStoreOwner }
    )
    /**
     * Set in setUi and read by the state collector, so it must not be touched before
     * onViewCreated.
     */
    private lateinit var _adapter: SelectAddressAdapter

    override fun getTheme(): Int {
        return R.style.Theme_Intercom_BottomSheetDialog_NoBackground
    }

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

    fun onAddressSelected(item: ApartmentItem) {
        viewModel.selectApartment(item.id)
        // The selection goes to the shared view model before the sheet closes, so the parent gets
        // it even though this dialog goes away.
        dismiss()
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // the list is filled again from the current state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    // Clearing the list first means the next submit is compared against an empty
                    // list, so every emission inserts and binds all rows again.
                    _adapter.submitList(null)
                    _adapter.submitList(it.apartments)
                }
            }
        }
    }
}
