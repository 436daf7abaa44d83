/*
 * Holder keeping a ListItemBinding and passing its root view to b2 without a cast.
 */
package app.gate.adapters;

import androidx.recyclerview.widget.b2;

import ui.binding2.ListItemBinding;

public final class HeaderViewHolder extends b2 {
    public final ListItemBinding binding;

    public HeaderViewHolder(ListItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
