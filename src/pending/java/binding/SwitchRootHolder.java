/*
 * View binding that returns its root view group cast by mode: a constraint layout for mode 0, a
 * linear layout for any other mode.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class SwitchRootHolder implements ViewBinding {

    public final int mode;

    public final ViewGroup root;

    public final View view;

    public SwitchRootHolder(int i, View view, ViewGroup viewGroup) {
        this.mode = i;
        this.root = viewGroup;
        this.view = view;
    }

    @Override
    public final View getRoot() {
        switch (this.mode) {
            case 0:
                // The cast converts nothing; a root of the other type makes getRoot throw
                // ClassCastException.
                return (ConstraintLayout) this.root;
            default:
                return (LinearLayout) this.root;
        }
    }
}
