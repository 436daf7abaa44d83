/*
 * Text watcher that, after each edit, copies the watched view's current text into a state holder
 * on the owning fragment's view model. The mode fixed at construction picks which fragment type
 * and which holder are used. Only afterTextChanged acts; the before and on callbacks do nothing.
 */
package app.intercom.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.k0_2;

import app.invite.ui.InviteUserFragment;
import app.allerix.AlleRixFragment;
import app.allerix.ServiceSelectViewModel;
import app.navigation.MainViewModel;

import app.flow.z1_2;

import kotlin.reflect.KProperty;

import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView;

/**
 * One watcher type for three fields. The mode picks both the owner cast and the state it writes: 0
 * LoginFragment, 1 InviteUserFragment, anything else AlleRixFragment. A mismatched owner throws
 * ClassCastException on the first edit.
 */
public final class EditTextWatcher implements TextWatcher {
    public final int mode;
    public final k0_2 owner;
    /**
     * Text is read from this view, not from the Editable passed to afterTextChanged, so the
     * watcher should be attached to this same view for the two to agree.
     */
    public final CustomEditTextView view;

    public EditTextWatcher(k0_2 owner, CustomEditTextView view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    // No-op callbacks for the watched fields.
    private final void beforeLoginChanged(int start, int count, int after, CharSequence text) {}

    private final void onLoginChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeInviteChanged(int start, int count, int after, CharSequence text) {}

    private final void onInviteChanged(int start, int count, int after, CharSequence text) {}

    private final void beforePhoneChanged(int start, int count, int after, CharSequence text) {}

    private final void onPhoneChanged(int start, int count, int after, CharSequence text) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // Nothing is cached between edits: the fragment's model or state getter runs again on
        // every edit.
        int mode = this.mode;
        CustomEditTextView view = this.view;
        ThemeViewModel themeViewModel;
        KProperty[] reflectPropertyArr;
        k0_2 owner = this.owner;

        switch (mode) {
            case 0:
                KProperty[] reflectPropertyArr2 = LoginFragment.bindingProperties;
                // For mode 0 the string goes to the login model's inputText through i.
                themeViewModel = ((LoginFragment) owner).getLoginModel();
                String obj = String.valueOf(view.getText());
                // Calling getClass() on a null model or state throws NullPointerException right
                // here, before any write happens.
                themeViewModel.getClass();
                themeViewModel.inputText.i(obj);
                break;
            case 1:
                reflectPropertyArr = InviteUserFragment.bindingProperties;
                MainViewModel viewModel = ((InviteUserFragment) owner).getViewModel();
                String obj2 = String.valueOf(view.getText());
                viewModel.getClass();
                z1_2 errorState = viewModel.errorState;
                errorState.getClass();
                // Mode 1 passes null and the text to errorState.k; the default branch does the
                // same with formattedPhoneState.
                errorState.k(null, obj2);
                break;
            default:
                reflectPropertyArr = AlleRixFragment.properties;
                AlleRixFragment fragment = (AlleRixFragment) owner;
                ServiceSelectViewModel state = fragment.getState();
                String text = String.valueOf(view.getText());
                state.getClass();
                z1_2 formattedPhoneState = state.formattedPhoneState;
                formattedPhoneState.getClass();
                formattedPhoneState.k(null, text);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;

    }

}
