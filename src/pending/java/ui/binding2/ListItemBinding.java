/*
 * Binding of a LinearLayout root, an inner LinearLayout and one TextView. The two constructors
 * take the same views in different argument orders and record which one was used in type, but
 * getRoot returns root for every type.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {

    public final int type;

    public final LinearLayout root;

    public final LinearLayout content;

    public final TextView label;

    public ListItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView) {
        this.type = 1;
        this.root = linearLayout;
        this.content = linearLayout2;
        this.label = textView;
    }

    @Override
    public final View getRoot() {
        switch (this.type) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    /**
     * Sets type 0; the other constructor sets type 1.
     */
    public ListItemBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
        this.type = 0;
        this.root = linearLayout;
        this.label = textView;
        this.content = linearLayout2;
    }
}
