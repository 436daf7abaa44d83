/*
 * Shows apartments as radio rows whose checked state follows each item's isSelected flag, and
 * passes taps on unselected rows to the callback. The adapter diffs each submitted list against
 * the last one, matching rows by id and comparing their contents with equals, so only rows whose
 * data changed are rebound.
 */
package ru.dalravel.intercom.feature.invited_users

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.dalravel.intercom.core.resources.databinding.ItemSelectAddressBinding
import ru.dalravel.intercom.feature.invited_users.model.ApartmentItem

class SelectAddressAdapter(
    private val onItemClick: (ApartmentItem) -> Unit,
) : ListAdapter<ApartmentItem, SelectAddressAdapter.ViewHolder>(SelectAddressDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSelectAddressBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.bind(getItem(position))
    }

    private fun ItemSelectAddressBinding.bind(item: ApartmentItem) {
        radio.isChecked = item.isSelected
        root.setOnClickListener {
            // Taps on the row that is already selected are ignored, so the callback fires only
            // when the selection would change. The listener holds the item from the latest bind.
            if (!item.isSelected) onItemClick(item)
        }
        tvAddress.text = root.resources.getString(R.string.address_apartment, item.apartmentName)
    }

    class ViewHolder(val binding: ItemSelectAddressBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class SelectAddressDiffUtil : DiffUtil.ItemCallback<ApartmentItem>() {
        override fun areItemsTheSame(
            old: ApartmentItem,
            new: ApartmentItem,
        ): Boolean {
            // Matching by id alone keeps a row recognised as the same entry even when its
            // isSelected flag flips.
            return old.id == new.id
        }

        override fun areContentsTheSame(
            old: ApartmentItem,
            new: ApartmentItem,
        ): Boolean {
            // Any difference under ApartmentItem.equals, such as a changed isSelected, makes
            // DiffUtil rebind that row.
            return old == new
        }
    }
}
