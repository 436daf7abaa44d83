/*
 * Matches camera rows across lists by key and treats a matched row as changed whenever the two
 * HomeItem values are not equal.
 */
package ru.dalravel.intercom.feature.home.screens.home

import androidx.recyclerview.widget.DiffUtil
import ru.dalravel.intercom.feature.home.model.HomeItem

class CameraDiffUtil : DiffUtil.ItemCallback<HomeItem>() {
    override fun areItemsTheSame(old: HomeItem, item: HomeItem): Boolean {
        return old.key == item.key
    }

    override fun areContentsTheSame(old: HomeItem, item: HomeItem): Boolean {
        return old == item
    }
}
