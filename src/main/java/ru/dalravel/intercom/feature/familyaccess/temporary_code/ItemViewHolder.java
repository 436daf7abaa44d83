/*
 * Wraps a generated view binding in a RecyclerView view holder and keeps the binding, so an
 * adapter can reach the item's views directly when it binds data.
 */
package ru.dalravel.intercom.feature.familyaccess.temporary_code;

import androidx.recyclerview.widget.RecyclerView;

import ru.dalravel.intercom.feature.familyaccess.databinding.ItemMiveNorBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemMiveNorBinding binding;

    public ItemViewHolder(ItemMiveNorBinding miveNorBinding) {
        super(miveNorBinding.getRoot());
        this.binding = miveNorBinding;
    }
}
