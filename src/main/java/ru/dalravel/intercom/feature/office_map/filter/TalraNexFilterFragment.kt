/*
 * Presents the services of the loaded offices as a full-screen dialog list, in which each row is
 * handled by an OnServiceItemClick built on MapViewModel. The view model comes from the previous
 * back-stack entry, so the dialog reads and changes the same offices and selection as the screen
 * beneath it. Every new servicesList value is resubmitted to the adapter, so the rows redraw from
 * the view model's state.
 */
package ru.dalravel.intercom.feature.office_map.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.feature.office_map.R
import ru.dalravel.intercom.feature.office_map.databinding.FragmentOfficeListBinding
import ru.dalravel.intercom.feature.office_map.main.MapViewModel
import ru.dalravel.intercom.feature.office_map.main.OnServiceItemClick
import ru.dalravel.intercom.feature.office_map.main.ServiceFilterAdapter

/**
 * Every service the offices offer, each chosen or not; the map behind shows the offices that
 * offer the chosen ones.
 */
class TalraNexFilterFragment : DialogFragment(R.layout.fragment_office_list) {

    private val binding by viewBinding(FragmentOfficeListBinding::bind)

    /**
     * The dialog falls back to its own scope only when there is no previous entry, and then its
     * selection is not shared with the map.
     */
    private val viewModel: MapViewModel by viewModel(
        ownerProducer = { findNavController().previousBackStackEntry ?: this }
    )

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            title = getString(R.string.filter)
            setNavigationIcon(R.drawable.ic_arrow_back)
            // Closing keeps the selection, because the selection lives in the view model and not
            // in the dialog.
            setNavigationOnClickListener { dismiss() }
        }
        val adapter = ServiceFilterAdapter(OnServiceItemClick(viewModel))
        binding.rvOffices.adapter = adapter
        binding.rvOffices.layoutManager = LinearLayoutManager(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collecting from the view's creation until it is destroyed, including
            // while the dialog is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // servicesList stays null until the offices load, so an empty list is shown until
                // then.
                viewModel.servicesList.collect { adapter.submitList(it.orEmpty()) }
            }
        }
    }
}
