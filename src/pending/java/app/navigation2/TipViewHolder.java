package app.navigation2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.b2;

import binding.SwitchRootHolder;

/**
 * The binding's container must be a ConstraintLayout. Otherwise the constructor throws
 * ClassCastException.
 */
public final class TipViewHolder extends b2 {
    public final SwitchRootHolder tipBinding;

    public TipViewHolder(SwitchRootHolder binding) {
        super((ConstraintLayout) binding.container);
        this.tipBinding = binding;
    }
}
