/*
 * Shows office services in a RecyclerView as one text row each. ListAdapter compares each
 * submitted list with the previous one using ServiceDiffUtil. onCreateViewHolder inflates a row
 * binding, and onBindViewHolder passes it with the item to bind.
 */
package ru.dalravel.intercom.feature.office_map.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.core.domain.model.OfficeDto
import ru.dalravel.intercom.feature.office_map.databinding.ItemServiceBinding

class ServiceAdapter :
    ListAdapter<OfficeDto.Services, ServiceAdapter.ViewHolder>(ServiceDiffUtil()) {

    class ViewHolder(val binding: ItemServiceBinding) : RecyclerView.ViewHolder(binding.root)

    private class ServiceDiffUtil : DiffUtil.ItemCallback<OfficeDto.Services>() {
        override fun areItemsTheSame(
            old: OfficeDto.Services,
            new: OfficeDto.Services
        ): Boolean {
            // Rows are matched by id, so a service whose name changes but keeps its id is updated
            // in place rather than removed and re-added.
            return old.id == new.id
        }

        override fun areContentsTheSame(
            old: OfficeDto.Services,
            new: OfficeDto.Services
        ): Boolean {
            // Relies on the equals of Services; when it returns false the row is rebound.
            return old == new
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            bind(binding, getItem(position))
        }
    }

    private fun bind(binding: ItemServiceBinding, item: OfficeDto.Services) = with(binding) {
        tvService.text = item.name
    }
}
