/*
 * Shows a list of ringtone rows in a RecyclerView and marks the selected one with a tinted
 * background and a visible checkbox. New lists are diffed by RingtoneDiffUtil, which uses the path
 * as the row's identity and full equality to detect changed content. A tap on a row passes that
 * row's item and bound position to the callback.
 */
package ru.dalravel.intercom.feature.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.feature.settings.databinding.ItemRingtoneBinding

class RingtoneAdapter(
    private val context: Context?,
    private val onRingtoneClick: (RingtoneItem, Int) -> Unit
) : ListAdapter<RingtoneItem, RingtoneAdapter.ViewHolder>(RingtoneDiffUtil()) {

    class ViewHolder(val binding: ItemRingtoneBinding) : RecyclerView.ViewHolder(binding.root)

    class RingtoneDiffUtil : DiffUtil.ItemCallback<RingtoneItem>() {
        override fun areItemsTheSame(old: RingtoneItem, item: RingtoneItem): Boolean {
            // Path is the identity key, so when only isSelected changes the row is treated as
            // changed content and rebound in place.
            return old.path == item.path
        }

        override fun areContentsTheSame(old: RingtoneItem, item: RingtoneItem): Boolean {
            // Relies on data-class equality over name, path and isSelected.
            return old == item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRingtoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val item = this.getItem(position)

        binding.tvName.text = item.name

        // When context is null, the background is not set and the recycled view keeps its old
        // colour, but checkbox visibility still updates.
        if (item.isSelected) {
            context?.run {
                binding.llRoot.setBackgroundColor(getColor(R.color.background_tertiary_transparent))
            }
            binding.checkbox.isVisible = true
        } else {
            context?.run {
                binding.llRoot.setBackgroundColor(getColor(R.color.background_primary_transparent))
            }
            binding.checkbox.isVisible = false
        }

        // The lambda captures the item and position from this bind, so it reports the row as it
        // was last drawn.
        binding.llRoot.setOnClickListener { onRingtoneClick.invoke(item, position) }
    }
}
