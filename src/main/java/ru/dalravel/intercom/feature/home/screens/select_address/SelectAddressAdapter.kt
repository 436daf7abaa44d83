/*
 * Shows buildings as rows of a radio button and an address, checking the radio of the building
 * marked selected, and passes a tapped building to the callback only when it is not already
 * selected. The diff callback pairs rows by id and rebinds a row when the old and new values are
 * unequal.
 */
package ru.dalravel.intercom.feature.home.screens.select_address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.resources.databinding.ItemSelectAddressBinding

class SelectAddressAdapter(
    private val onItemClick: (dto: BuildingDto) -> Unit,
) : ListAdapter<BuildingDto, SelectAddressAdapter.ViewHolder>(
    SelectAddressDiffUtil()
) {

    class ViewHolder(val binding: ItemSelectAddressBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSelectAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val item = getItem(position)
        radio.isChecked = item.isSelected
        /**
         * The listener keeps the item bound at this moment, so its selected state stays stale
         * until the row is rebound.
         */
        root.setOnClickListener {
            // Tapping the row that is already selected does nothing.
            if (!item.isSelected) onItemClick(item)
        }
        tvAddress.text = item.address
    }

    private class SelectAddressDiffUtil : DiffUtil.ItemCallback<BuildingDto>() {
        override fun areItemsTheSame(old: BuildingDto, dto: BuildingDto): Boolean =
            old.id == dto.id
        override fun areContentsTheSame(old: BuildingDto, dto: BuildingDto): Boolean =
            old == dto
    }
}
