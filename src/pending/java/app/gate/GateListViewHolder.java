/*
 * RecyclerView holder for a gate list row; it keeps the row binding and gives its root view to the
 * base holder.
 */
package app.gate;

import androidx.recyclerview.widget.RecyclerView;
import ui.binding2.ListItemBinding;

public final class GateListViewHolder extends RecyclerView.ViewHolder {
    public final ListItemBinding item;

    public GateListViewHolder(ListItemBinding listItemBinding) {
        super(listItemBinding.root);
        this.item = listItemBinding;
    }
}
