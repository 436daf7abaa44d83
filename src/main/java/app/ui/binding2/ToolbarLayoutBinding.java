/*
 * Bundles a root ConstraintLayout with a button and a toolbar, all fixed at construction, so
 * callers reach these views through fields instead of looking them up. getRoot returns the same
 * root object passed to the constructor, which meets the ViewBinding contract.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton button;
    public final MaterialToolbar toolbar;

    public ToolbarLayoutBinding(ConstraintLayout rootView, MaterialButton button, MaterialToolbar toolbar) {
        this.root = rootView;
        this.button = button;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
