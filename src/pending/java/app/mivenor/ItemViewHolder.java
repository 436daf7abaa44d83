package app.mivenor;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.MiveNorBinding;

/**
 * Holds the binding for a temporary code row.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final MiveNorBinding binding;

    public ItemViewHolder(MiveNorBinding miveNorBinding) {
        // The binding's root is the item view handed to RecyclerView.
        super(miveNorBinding.root);
        this.binding = miveNorBinding;
    }
}
