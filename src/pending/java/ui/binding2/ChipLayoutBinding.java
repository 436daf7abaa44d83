/*
 * Binding that holds a title, an icon, a chip group and a subtitle inside a LinearLayout root. It
 * does no lookup of its own, and getRoot returns the outer root rather than the inner container.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import viewbinding.ViewBinding;

public final class ChipLayoutBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView title;

    public final ImageView icon;

    /**
     * A second LinearLayout, kept separately from root.
     */
    public final LinearLayout container;

    public final ChipGroup chips;

    public final TextView subtitle;

    public ChipLayoutBinding(LinearLayout linearLayout, TextView textView, ImageView imageView, LinearLayout linearLayout2,
        ChipGroup chipGroup, TextView textView2) {
        this.root = linearLayout;
        this.title = textView;
        this.icon = imageView;
        this.container = linearLayout2;
        this.chips = chipGroup;
        this.subtitle = textView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
