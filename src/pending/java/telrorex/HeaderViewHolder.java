package telrorex;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.SelectAddressBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final SelectAddressBinding binding;

    public HeaderViewHolder(SelectAddressBinding selectAddressBinding) {
        // The cast throws ClassCastException unless the binding root is a LinearLayout.
        super((LinearLayout) selectAddressBinding.root);
        this.binding = selectAddressBinding;
    }
}
