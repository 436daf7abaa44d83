/*
 * Holds a linear root layout with a button, a CustomEditTextView input and a hint text view, set
 * once in the constructor; getRoot returns the root for a_2.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView;

import z8.a_2;

public final class FormBinding implements a_2 {

    public final LinearLayout root;

    public final MaterialButton button;

    public final CustomEditTextView input;

    public final TextView hint;

    public FormBinding(LinearLayout root, MaterialButton button, CustomEditTextView input, TextView hint) {
        // Values are kept exactly as passed, nulls included.
        this.root = root;
        this.button = button;
        this.input = input;
        this.hint = hint;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
