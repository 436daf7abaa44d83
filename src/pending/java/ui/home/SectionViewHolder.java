/*
 * Keeps the given ItemHolder in data and passes its rootView to the b2 superclass constructor.
 */
package ui.home;

import androidx.recyclerview.widget.b2;

import itemviews.ItemHolder;

public final class SectionViewHolder extends b2 {
    public final ItemHolder data;

    public SectionViewHolder(ItemHolder header) {
        super(header.rootView);
        this.data = header;
    }
}
