/*
 * Holds two FrameLayout references, root and container, and returns root from getRoot so that
 * users of the ViewBinding interface reach the top-level view.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutBinding implements ViewBinding {
    public final FrameLayout container;
    public final FrameLayout root;

    public FrameLayoutBinding(FrameLayout root, FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
