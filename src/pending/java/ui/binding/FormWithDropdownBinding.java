/*
 * Holds a constraint root layout with a button, hint and error text views, an autocomplete
 * dropdown and a CustomEditTextView input, all final and assigned once; getRoot returns the root
 * for a_2.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView;

import z8.a_2;

public final class FormWithDropdownBinding implements a_2 {

    public final ConstraintLayout root;

    public final MaterialButton button;

    public final TextView hint;

    public final AppCompatAutoCompleteTextView dropdown;

    public final CustomEditTextView input;

    public final TextView error;

    public FormWithDropdownBinding(ConstraintLayout root, MaterialButton button, TextView hint, AppCompatAutoCompleteTextView dropdown, CustomEditTextView input, TextView error) {
        // Parameter order matches field order, so callers pass hint before dropdown and input,
        // with error last; nulls are stored unchecked.
        this.root = root;
        this.button = button;
        this.hint = hint;
        this.dropdown = dropdown;
        this.input = input;
        this.error = error;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
