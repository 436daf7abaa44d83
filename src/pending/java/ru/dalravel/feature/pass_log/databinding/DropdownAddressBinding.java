/*
 * Binds the dropdown_address layout, a FrameLayout root holding one required RecyclerView,
 * rvAddresses. inflate creates the tree and hands the root to bind, which looks the list up by id
 * and throws if it is absent.
 */
package ru.dalravel.feature.pass_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.feature.pass_log.R;

public final class DropdownAddressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvAddresses;

    private DropdownAddressBinding(@NonNull FrameLayout rootView,
                                   @NonNull RecyclerView rvAddresses) {
        this.rootView = rootView;
        this.rvAddresses = rvAddresses;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DropdownAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownAddressBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot stays false so inflate returns the FrameLayout root that bind casts. Adding
        // to parent, when asked, is done separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.dropdown_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownAddressBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.rvAddresses;
            RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
            if (rvAddresses == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a FrameLayout.
            return new DropdownAddressBinding((FrameLayout) rootView, rvAddresses);
        }
        // With only one lookup, id here is always R.id.rvAddresses.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
