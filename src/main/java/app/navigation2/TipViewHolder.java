package app.navigation2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalravel.intercom.feature.tutorial.databinding.ItemTipBinding;

/**
 * The binding's container must be a ConstraintLayout. Otherwise the constructor throws
 * ClassCastException.
 */
public final class TipViewHolder extends RecyclerView.ViewHolder {
    public final ItemTipBinding tipBinding;

    public TipViewHolder(ItemTipBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.tipBinding = binding;
    }
}
