/*
 * Binds the item_apartment layout, whose root is a single TextView. That same view fills both the
 * root and tvApartment, so bind looks up no child IDs.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.familyaccess.R;

public final class ItemApartmentBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvApartment;

    private ItemApartmentBinding(TextView rootView, TextView tvApartment) {
        this.rootView = rootView;
        this.tvApartment = tvApartment;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }


    public static ItemApartmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * Inflates without attaching, then adds the view by hand only when attachToParent is true; a
     * null parent with true throws at addView.
     */
    public static ItemApartmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_apartment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemApartmentBinding bind(View rootView) {

        // A cast of null does not throw, so without this check bind(null) would build a binding
        // whose root and tvApartment are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root doubles as tvApartment; a layout whose root is not a TextView throws
        // ClassCastException here.
        TextView tvApartment = (TextView) rootView;

        return new ItemApartmentBinding((TextView) rootView, tvApartment);
    }
}
