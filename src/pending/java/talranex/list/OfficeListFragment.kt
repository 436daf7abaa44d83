/*
 * Shows offices in a dialog whose back-arrow toolbar dismisses it. The adapter runs in office mode
 * with the view model as its ClickHandler. The view model's offices flow feeds submitList, and row
 * taps go back to the view model through onOfficeClick.
 */
package talranex.list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.gate.adapters.ClickHandler
import app.dto.OfficeDto
import ui.binding3.FragmentBindingProperty
import kotlinx.coroutines.launch
import ui.binding2.OfficesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.R

class OfficeListFragment : DialogFragment(R.layout.fragment_office_list) {
    /**
     * DialogFragment applies this style when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    /**
     * Null until onViewCreated builds it, hence the safe call in the collector.
     */
    private var adapter: SelectableListAdapter? = null

    private val binding: OfficesBinding by FragmentBindingProperty(OfficesBinding::bind)
    private val viewModel: ClickHandler by viewModel()


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.apply {
                title = getString(R.string.office_list)
                setNavigationIcon(R.drawable.ic_arrow_back)
                setNavigationOnClickListener {
                    dismiss()
                }
            }

            adapter = SelectableListAdapter(
                viewModel = viewModel,
                onOfficeClick = this@OfficeListFragment::onOfficeClick
            )

            recyclerView.apply {
                // The qualifier is needed because inside apply a bare adapter means the
                // RecyclerView's own property.
                this.adapter = this@OfficeListFragment.adapter
                layoutManager = LinearLayoutManager(context)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collecting while the view is stopped; collection ends only when the
            // view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.offices.collect { offices ->
                    adapter?.submitList(offices)
                }
            }
        }
    }

    private fun onOfficeClick(office: OfficeDto) {
        viewModel.onOfficeClick(office)
    }
}
