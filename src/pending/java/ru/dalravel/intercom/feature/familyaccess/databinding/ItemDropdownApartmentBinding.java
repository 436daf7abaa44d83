/*
 * Binds the item_dropdown_apartment layout, whose LinearLayout root holds a border view, a
 * checkbox image and an apartment text view. Both inflate overloads inflate without attaching, add
 * the root to the parent by hand when asked, and then call bind. bind looks the three children up
 * by ID in a fixed order. The first one not found stops the search, and bind throws a
 * NullPointerException naming that ID.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.familyaccess.R;

public final class ItemDropdownApartmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final View border;

    public final ImageView checkbox;

    public final TextView tvApartment;

    private ItemDropdownApartmentBinding(LinearLayout rootView, View border, ImageView checkbox,
            TextView tvApartment) {
        this.rootView = rootView;
        this.border = border;
        this.checkbox = checkbox;
        this.tvApartment = tvApartment;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }


    public static ItemDropdownApartmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    public static ItemDropdownApartmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater apply the row's layout params even though attaching
        // is deferred to addView below.
        View root = inflater.inflate(R.layout.item_dropdown_apartment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDropdownApartmentBinding bind(View rootView) {

        // Tracks the ID being searched, so after a break the error message names the first missing
        // view, not the last one tried.
        int id;
        // A lookup returning null breaks to the throw; the return below runs only when border,
        // checkbox and tvApartment were all found.
        missingId: {
            id = R.id.border;
            View border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.checkbox;
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.tvApartment;
            TextView tvApartment = ViewBindings.findChildViewById(rootView, id);
            if (tvApartment == null) {
                break missingId;
            }

            // The root is cast unchecked; a non-LinearLayout root throws ClassCastException rather
            // than the missing-view error.
            return new ItemDropdownApartmentBinding((LinearLayout) rootView, border, checkbox,
                    tvApartment);
        }
        // For example, a missing checkbox gives a message ending in ":id/checkbox", taken from the
        // resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
