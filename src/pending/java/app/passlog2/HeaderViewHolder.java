/*
 * RecyclerView view holder that keeps a SelectAddressBinding. The binding root must be a
 * LinearLayout, because the constructor casts it before using it as the item view.
 */
package app.passlog2;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.SelectAddressBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final SelectAddressBinding binding;

    public HeaderViewHolder(SelectAddressBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
