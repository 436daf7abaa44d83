/*
 * Holder keeping a SelectAddressBinding; the binding's root must be a LinearLayout, because it is
 * cast before it reaches b2.
 */
package app.gate.adapters;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.b2;

import ui.binding2.SelectAddressBinding;

public final class CardViewHolder extends b2 {
    public final SelectAddressBinding binding;

    public CardViewHolder(SelectAddressBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
