/*
 * Recycler view holder that keeps the ItemTipBinding it was built from, so code binding the row
 * reaches its views through tipBinding.
 */
package app.navigation2;

import androidx.recyclerview.widget.RecyclerView;

import ru.dalravel.intercom.feature.tutorial.databinding.ItemTipBinding;

/**
 * The item view is the binding's root ConstraintLayout.
 */
public final class TipViewHolder extends RecyclerView.ViewHolder {
    public final ItemTipBinding tipBinding;

    public TipViewHolder(ItemTipBinding binding) {
        super(binding.getRoot());
        this.tipBinding = binding;
    }
}
