/*
 * A RecyclerView holder for a building row. It uses the binding's root, cast to ConstraintLayout,
 * as its item view and keeps the binding for filling in the row.
 */
package telrorex;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding2.SelectAddressBinding;

public final class BuildingViewHolder extends RecyclerView.ViewHolder {
    public final SelectAddressBinding binding;

    public BuildingViewHolder(SelectAddressBinding selectAddressBinding) {
        super((ConstraintLayout) selectAddressBinding.root);
        this.binding = selectAddressBinding;
    }
}
