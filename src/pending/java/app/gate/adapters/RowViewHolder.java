/*
 * Holder keeping an ItemServiceBinding; the binding's root is cast to LinearLayout before it
 * reaches b2, so the root must be one.
 */
package app.gate.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.b2;

import binding.ItemServiceBinding;

public final class RowViewHolder extends b2 {
    public final ItemServiceBinding binding;

    public RowViewHolder(ItemServiceBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
