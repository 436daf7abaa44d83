/*
 * View binding for a layout with a ConstraintLayout root that holds an image, a RecyclerView and a
 * title text view; getRoot returns that root.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    /**
     * Only stores the views and does no inflation or lookup, so callers pass in views they have
     * already found.
     */
    public ListScreenBinding(ConstraintLayout root, ImageView imageView, RecyclerView recyclerView, TextView titleView) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
