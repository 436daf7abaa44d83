/*
 * Keeps an ItemHolder in data and hands its rootView to the b2 superclass constructor.
 */
package ui.home;

import androidx.recyclerview.widget.b2;

import itemviews.ItemHolder;

public final class DetailViewHolder extends b2 {
    public final ItemHolder data;

    public DetailViewHolder(ItemHolder detail) {
        super(detail.rootView);
        this.data = detail;
    }
}
