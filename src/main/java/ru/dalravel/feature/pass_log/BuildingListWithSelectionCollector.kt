/*
 * Shows the building list in the pass log toolbar. An empty list shows the empty-addresses
 * placeholder and hides the toolbar. Otherwise the selected building's address becomes the toolbar
 * text.
 */
package ru.dalravel.feature.pass_log

import android.view.View
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.flow.FlowCollector
import ru.dalravel.feature.pass_log.databinding.FragmentPassLogBinding
import ru.dalravel.intercom.core.domain.model.BuildingDto

private class BuildingListWithSelectionCollector(
    private val binding: FragmentPassLogBinding,
    private val fragment: PassLogFragment
) : FlowCollector<List<BuildingDto>?> {
    override suspend fun emit(value: List<BuildingDto>?) {
        // A null list leaves every view unchanged.
        if (value == null) return

        if (value.isEmpty()) {
            binding.clEmptyAddresses.visibility = View.VISIBLE
            binding.toolbar.visibility = View.GONE
            return
        }

        binding.clEmptyAddresses.visibility = View.GONE

        // Only the first selected building is shown; if none is selected, the toolbar stays hidden
        // even though the list has entries.
        val selectedBuilding = value.find { it.isSelected }
        with(binding.toolbar) {
            if (selectedBuilding != null) {
                visibility = View.VISIBLE
                text = selectedBuilding.address
            } else {
                visibility = View.GONE
            }
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (value.size > 1) {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_expand_list, null)
                } else {
                    null
                },
                null,
            )
            // Each emission replaces the listener, so the dropdown opens only if the latest list
            // has more than one building.
            setOnClickListener { if (value.size > 1) fragment.showApartmentsDropdown() }
        }
    }
}

internal suspend fun PassLogFragment.collectBuildingListWithSelection(binding: FragmentPassLogBinding) {
    viewModel.buildingListWithSelection.collect(BuildingListWithSelectionCollector(binding, this))
}
