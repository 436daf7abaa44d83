/*
 * Binds the item_address_dropdown layout, a ConstraintLayout root with an ImageView ivCheck and a
 * TextView tvAddress. inflate builds the tree and passes the root to bind, which finds both
 * children by id, ivCheck first, and builds the binding only if both are present.
 */
package ru.dalravel.feature.pass_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.feature.pass_log.R;

public final class ItemAddressDropdownBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvAddress;

    /**
     * Private; only bind calls it, after both lookups succeed.
     */
    private ItemAddressDropdownBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView ivCheck,
                                       @NonNull TextView tvAddress) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvAddress = tvAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddressDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddressDropdownBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout's own ConstraintLayout root.
        // attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_address_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both children are missing, only ivCheck is reported, because the first break ends the
     * lookups.
     */
    @NonNull
    public static ItemAddressDropdownBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException here, after both lookups have succeeded.
            return new ItemAddressDropdownBinding((ConstraintLayout) rootView, ivCheck, tvAddress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
