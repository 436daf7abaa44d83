/*
 * Binding for a row that holds a root, a selector view and an address TextView. The static inflate
 * builds it from item_select_address with a LinearLayout root and type 1, and requires the radio
 * and tvAddress children. The three-argument constructor sets type 0 and takes an ImageView as the
 * selector. getRoot casts the root according to type.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.audio.i;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ru.dalravel.intercom.R;

import viewbinding.ViewBinding;

public final class SelectAddressBinding implements ViewBinding {
    // Selects which layout type the root view is cast to.
    public final int type;
    public final ViewGroup root;
    /**
     * Typed as View because it holds a Button from one constructor and an ImageView from the
     * other.
     */
    public final View radio;
    public final TextView address;

    public SelectAddressBinding(ViewGroup viewGroup, Button button, TextView textView, int type) {
        this.type = type;
        this.root = viewGroup;
        this.radio = button;
        this.address = textView;
    }

    @Override
    public final View getRoot() {
        // Types 0 and 1 expect a LinearLayout root, and any other value expects a
        // ConstraintLayout; a root of another class makes the cast throw.
        switch (this.type) {
            case 0:
                return (LinearLayout) this.root;
            case 1:
                return (LinearLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    public static SelectAddressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_select_address, viewGroup, false);
        // missingId moves to each ID before that ID is looked up, so a null result is reported
        // with the right ID in the exception message.
        int missingId = R.id.radio;
        MaterialRadioButton materialRadioButton = (MaterialRadioButton) i.j(R.id.radio, inflate);
        if (materialRadioButton != null) {
            missingId = R.id.tvAddress;
            TextView textView = (TextView) i.j(R.id.tvAddress, inflate);
            if (textView != null) {
                // If the inflated root is not a LinearLayout, this cast throws ClassCastException.
                return new SelectAddressBinding((LinearLayout) inflate, materialRadioButton, textView, 1);
            }
        }
        String resourceNameId = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceNameId));
    }

    public SelectAddressBinding(LinearLayout linearLayout, TextView textView, ImageView imageView) {
        this.type = 0;
        this.root = linearLayout;
        this.address = textView;
        this.radio = imageView;
    }
}
