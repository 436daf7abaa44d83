/*
 * Shows invited guests in a RecyclerView, one row per guest, with the guest's formatted phone
 * number and a delete button that passes the row's item to the constructor callback. ListAdapter
 * compares submitted lists with the diff callback below, matching rows by phone number.
 */
package ru.dalravel.intercom.feature.invited_users

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.dalravel.intercom.core.resources.IntercomPhoneNumberUtils
import ru.dalravel.intercom.feature.invited_users.databinding.ItemInvitedUserBinding
import ru.dalravel.intercom.feature.invited_users.model.GuestItem

class InvitedUsersAdapter(private val deleteGuest: (GuestItem) -> Unit) :
    ListAdapter<GuestItem, InvitedUsersAdapter.ViewHolder>(InvitedUserDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemInvitedUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            bind(this, item)
        }
    }

    private fun bind(binding: ItemInvitedUserBinding, item: GuestItem) {
        with(binding) {
            tvPhone.text = IntercomPhoneNumberUtils.formatPhoneNumber(item.phone)

            // The listener is set again on every bind, so a recycled row deletes the item it now
            // shows, not one bound earlier.
            binding.btnDelete.setOnClickListener {
                deleteGuest(item)
            }
        }
    }

    class ViewHolder(val binding: ItemInvitedUserBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    private class InvitedUserDiffUtil : DiffUtil.ItemCallback<GuestItem>() {

        /**
         * A guest whose phone changes counts as one row removed and another inserted.
         */
        override fun areItemsTheSame(old: GuestItem, item: GuestItem): Boolean {
            return old.phone == item.phone
        }

        /**
         * Same phone but an unequal item by equals rebinds that row.
         */
        override fun areContentsTheSame(old: GuestItem, item: GuestItem): Boolean {
            return old == item
        }
    }
}
