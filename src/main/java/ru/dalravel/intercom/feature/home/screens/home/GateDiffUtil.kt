/*
 * Matches gate rows across lists by key and rebinds a matched row, running setOpenDoorButton
 * again, whenever the two HomeItem values differ.
 */
package ru.dalravel.intercom.feature.home.screens.home

import androidx.recyclerview.widget.DiffUtil
import ru.dalravel.intercom.feature.home.model.HomeItem

class GateDiffUtil : DiffUtil.ItemCallback<HomeItem>() {
    override fun areItemsTheSame(old: HomeItem, item: HomeItem): Boolean {
        return old.key == item.key
    }

    override fun areContentsTheSame(old: HomeItem, item: HomeItem): Boolean {
        return old == item
    }
}
