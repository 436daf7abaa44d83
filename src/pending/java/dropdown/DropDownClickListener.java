/*
 * Click listener that opens the drop-down of the stored auto-complete text view. Both modes do
 * this; they differ only in which fragment's binding property array they read first.
 */
package dropdown;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.invite.ui.InviteUserFragment;
import reflect.ReflectProperty;

public final class DropDownClickListener implements View.OnClickListener {

    public final int mode;

    public final AppCompatAutoCompleteTextView textView;

    public DropDownClickListener(AppCompatAutoCompleteTextView autoCompleteTextView, int i) {
        this.mode = i;
        this.textView = autoCompleteTextView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ReflectProperty[] properties = GenerateQrCodeFragment.bindingProperties;
                this.textView.showDropDown();
                return;
            default:
                ReflectProperty[] properties2 = InviteUserFragment.bindingProperties;
                this.textView.showDropDown();
                return;
        }
    }
}
