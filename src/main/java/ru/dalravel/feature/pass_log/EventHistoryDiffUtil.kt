/*
 * Tells the paged pass-log list which entries are the same row and when a row must be redrawn.
 */
package ru.dalravel.feature.pass_log

import androidx.recyclerview.widget.DiffUtil

import ru.dalravel.intercom.core.data.remote.source.paging.PassLogItem

class EventHistoryDiffUtil : DiffUtil.ItemCallback<PassLogItem>() {
    override fun areItemsTheSame(old: PassLogItem, new: PassLogItem): Boolean {
        // All three fields must match, so equal ids under different types count as different rows.
        return (old.type == new.type && old.passType == new.passType && old.id == new.id)
    }

    override fun areContentsTheSame(old: PassLogItem, new: PassLogItem): Boolean {
        return old == new
    }
}
