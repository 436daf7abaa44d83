/*
 * Lists buildings as address rows whose radio button mirrors each building's isSelected flag;
 * tapping an unselected row hands that building to onItemClick. Selection never changes here: the
 * radio only moves after the caller submits a new list.
 */
package ru.dalravel.feature.pass_log

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.core.domain.model.BuildingDto
import ru.dalravel.intercom.core.resources.databinding.ItemSelectAddressBinding

class SelectAddressAdapter(private val onItemClick: (BuildingDto) -> Unit) : ListAdapter<BuildingDto, SelectAddressAdapter.ViewHolder>(SelectAddressDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSelectAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.bind(getItem(position))
    }

    /**
     * Runs on every bind and replaces the click listener, so the listener captures the current
     * item rather than one from a recycled row.
     */
    private fun ItemSelectAddressBinding.bind(item: BuildingDto) {
        tvAddress.text = item.address
        radio.isChecked = item.isSelected

        // Clicking the already selected address does nothing
        root.setOnClickListener {
            if (!item.isSelected) {
                this@SelectAddressAdapter.onItemClick(item)
            }
        }
    }

    class ViewHolder(val binding: ItemSelectAddressBinding) : RecyclerView.ViewHolder(binding.root)

    private class SelectAddressDiffUtil : DiffUtil.ItemCallback<BuildingDto>() {

        /**
         * Rows are matched by id, and equals decides whether a matched row must be rebound, for
         * example when its isSelected flips.
         */
        override fun areItemsTheSame(old: BuildingDto, dto: BuildingDto): Boolean = old.id == dto.id

        override fun areContentsTheSame(old: BuildingDto, dto: BuildingDto): Boolean = old == dto
    }
}
