/*
 * Holds a linear root layout and one material button, both fixed at construction; getRoot returns
 * the root to satisfy a_2.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import z8.a_2;

public final class ButtonBinding implements a_2 {

    public final LinearLayout root;

    public final MaterialButton button;

    public ButtonBinding(LinearLayout root, MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
