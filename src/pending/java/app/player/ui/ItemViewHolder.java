/*
 * Recycler view holder built on a ProgressBinding. Its item view is the binding's root, and the
 * binding is kept so bind code can reach child views directly.
 */
package app.player.ui;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ProgressBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBinding binding;

    public ItemViewHolder(ProgressBinding progressBinding) {
        super(progressBinding.root);
        this.binding = progressBinding;
    }
}
