/*
 * Feeds a RecyclerView the filter row: an optional icon cell, then one cell per service. The icon
 * cell exists only when onFilterClick is given. The 0 or 1 it adds as offset shifts every service
 * position, so item count, view type and binding all take it into account. submitList swaps the
 * list and rebinds every cell, which also refreshes the icon's counter.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.feature.office_map.databinding.ItemFilterIconBinding
import ru.dalravel.intercom.feature.office_map.databinding.ItemFilterMapBinding

/**
 * The services to filter the offices by, a chosen one marked; with [onFilterClick], a first item
 * (the filter's icon with the number chosen) opens the whole filter.
 */
class ServiceFilterAdapter(
    private val onServiceClick: (OfficeService) -> Unit,
    private val onFilterClick: (() -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var services = emptyList<OfficeService>()
    /**
     * Read each time from onFilterClick, which is fixed at construction, so it stays 0 or 1 for
     * the adapter's life.
     */
    private val offset get() = if (onFilterClick != null) 1 else 0

    class IconHolder(val binding: ItemFilterIconBinding) : RecyclerView.ViewHolder(binding.root)

    class ServiceHolder(val binding: ItemFilterMapBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<OfficeService>) {
        services = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = services.size + offset

    /**
     * Type 0 is the icon and type 1 a service. With the icon present, position 0 is the icon and
     * position 3 binds services[3 - 1], that is services[2].
     */
    override fun getItemViewType(position: Int) = if (position < offset) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) IconHolder(ItemFilterIconBinding.inflate(inflater, parent, false))
        else ServiceHolder(ItemFilterMapBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IconHolder) {
            // The count is taken from the first service, so an empty list shows no number, and a
            // count of zero also leaves the counter blank.
            val count = services.firstOrNull()?.selectedCount ?: 0
            holder.binding.counter.text = if (count > 0) count.toString() else ""
            holder.binding.root.setOnClickListener { onFilterClick?.invoke() }
        } else if (holder is ServiceHolder) {
            val item = services[position - offset]
            holder.binding.filterName.text = item.name
            holder.binding.llRoot.isSelected = item.isSelected
            holder.binding.llRoot.setOnClickListener { onServiceClick(item) }
        }
    }
}
