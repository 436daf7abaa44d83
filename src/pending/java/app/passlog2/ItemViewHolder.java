/*
 * RecyclerView view holder over a CardBinding whose root is cast to LinearLayout to serve as the
 * item view.
 */
package app.passlog2;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import viewbinding.CardBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final CardBinding binding;

    public ItemViewHolder(CardBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
