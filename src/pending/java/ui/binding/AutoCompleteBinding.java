/*
 * Holds a root constraint layout with a button, an autocomplete dropdown and a caption text view;
 * getRoot returns the root to satisfy a_2.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import z8.a_2;

public final class AutoCompleteBinding implements a_2 {

    public final ConstraintLayout root;

    public final MaterialButton button;

    public final AppCompatAutoCompleteTextView dropdown;

    public final TextView caption;

    public AutoCompleteBinding(ConstraintLayout root, MaterialButton button, AppCompatAutoCompleteTextView dropdown, TextView caption) {
        // Arguments are stored as given, with no null checks, so a missing view only fails where
        // its field is used.
        this.root = root;
        this.button = button;
        this.dropdown = dropdown;
        this.caption = caption;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
