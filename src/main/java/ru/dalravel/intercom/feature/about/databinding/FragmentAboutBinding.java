/*
 * Holds direct references to the close button and toolbar of the about screen layout, so callers
 * reach them without repeated id lookups. Either inflate method builds the tree from
 * R.layout.fragment_about and passes it to bind. bind can also wrap a root that was inflated
 * elsewhere. It finds both children under the root and fails with a message naming the first id it
 * cannot find.
 */
package ru.dalravel.intercom.feature.about.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.about.R;

public final class FragmentAboutBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts the passed view to ConstraintLayout,
     * so a root of another type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton btnClose;

    public final MaterialToolbar toolbar;

    private FragmentAboutBinding(ConstraintLayout rootView, MaterialButton btnClose,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params and attaching is
        // done separately below; when attachToParent is true the parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAboutBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so on break it still holds the id whose view was missing;
        // btnClose is searched before toolbar, so if both are absent the message names btnClose.
        missingId: {
            id = R.id.btnClose;
            MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new FragmentAboutBinding((ConstraintLayout) rootView, btnClose, toolbar);
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
