/*
 * Full-screen dialog that lists offices from the map view model. setUi creates the adapter before
 * provideUiChanges starts collecting officeList, because the collector submits each list to that
 * adapter. Picking an office records it in the view model and returns to the previous screen.
 */
package ru.dalravel.intercom.feature.office_map.office_list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dev.androidbroadcast.vbpd.viewBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.core.domain.model.OfficeDto
import ru.dalravel.intercom.feature.office_map.R
import ru.dalravel.intercom.feature.office_map.databinding.FragmentOfficeListBinding
import ru.dalravel.intercom.feature.office_map.main.MapViewModel

class OfficeListFragment : DialogFragment(R.layout.fragment_office_list) {

    /**
     * Binds to the view inflated from the layout id passed to the constructor.
     */
    private val binding by viewBinding(FragmentOfficeListBinding::bind)

    // Shares the view model with the previous back stack entry when there is one
    private val viewModel: MapViewModel by viewModel(
        ownerProducer = { findNavController().previousBackStackEntry ?: this }
    )

    /**
     * Assigned in setUi, and any read before onViewCreated throws.
     */
    lateinit var mAdapter: OfficeAdapter

    /**
     * Uses the full-screen dialog style instead of the default dialog theme.
     */
    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        provideUiChanges()
    }

    private fun setUi() {
        binding.toolbar.apply {
            title = getString(R.string.office_list)
            setNavigationIcon(R.drawable.ic_arrow_back)
            // The back arrow closes the dialog without selecting an office.
            setNavigationOnClickListener { dismiss() }
        }

        mAdapter = OfficeAdapter(
            viewModel = viewModel,
            onOfficeClick = ::onOfficeClick
        )
        binding.rvOffices.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    private fun provideUiChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The CREATED state keeps collecting even while the view is stopped, and the
            // collection restarts if the view lifecycle drops below CREATED and comes back.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emitted list replaces the shown one, and the adapter's diff updates only
                // the rows that changed.
                viewModel.officeList.collect { offices ->
                    mAdapter.submitList(offices)
                }
            }
        }
    }

    private fun onOfficeClick(officeDto: OfficeDto) {
        // The selection is stored in the shared view model before leaving, so the previous entry
        // that owns the model can read it.
        viewModel.selectOffice(officeDto)
        findNavController().navigateUp()
    }
}
