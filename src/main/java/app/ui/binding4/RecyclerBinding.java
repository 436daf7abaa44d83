/*
 * Holds references to a screen's LinearLayout root, RecyclerView and MaterialToolbar, so callers
 * reach these views through final fields instead of looking them up.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class RecyclerBinding implements ViewBinding {

    public final LinearLayout root;

    public final RecyclerView list;

    public final MaterialToolbar toolbar;

    public RecyclerBinding(LinearLayout root, RecyclerView list, MaterialToolbar toolbar) {
        this.root = root;
        this.list = list;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
