/*
 * Gives typed access to the eight views of the advertisement bottom sheet layout, whose root is a
 * NestedScrollView. The inflate overloads create the tree from R.layout.bottom_sheet_adv and hand
 * it to bind, and bind may also wrap a tree inflated elsewhere. bind searches the root for each
 * required view in a fixed order. At the first one not found, it throws a NullPointerException
 * carrying that view's resource name rather than returning a partly filled binding. Every field is
 * assigned once in the private constructor and is final.
 */
package ru.dalravel.intercom.feature.adv_bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.adv_bottom.R;

public final class BottomSheetAdvBinding implements ViewBinding {
    /**
     * Scroll container at the top of the tree; bind casts the passed view to this type only after
     * all eight lookups succeed, so a root of another type then fails with ClassCastException.
     */
    private final NestedScrollView rootView;

    public final MaterialButton button;

    public final ConstraintLayout clContent;

    public final ConstraintLayout clRoot;

    public final ImageView ivAdvImage;

    public final ImageView ivClose;

    public final TextView tvDescription;

    public final TextView tvTitle;

    public final View vContentBg;

    private BottomSheetAdvBinding(NestedScrollView rootView, MaterialButton button,
            ConstraintLayout clContent, ConstraintLayout clRoot, ImageView ivAdvImage,
            ImageView ivClose, TextView tvDescription, TextView tvTitle, View vContentBg) {
        this.rootView = rootView;
        this.button = button;
        this.clContent = clContent;
        this.clRoot = clRoot;
        this.ivAdvImage = ivAdvImage;
        this.ivClose = ivClose;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.vContentBg = vContentBg;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static BottomSheetAdvBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetAdvBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here; adding to the parent happens after inflation, which
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_adv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetAdvBinding bind(View rootView) {
        int id;
        // Labelled block: each break jumps past the return to the error path with id still set to
        // the lookup that failed. Example: if both ivClose and tvTitle are absent, ivClose is
        // searched first, so the message names ivClose and tvTitle is never searched.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.clRoot;
            ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.ivAdvImage;
            ImageView ivAdvImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAdvImage == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vContentBg;
            View vContentBg = ViewBindings.findChildViewById(rootView, id);
            if (vContentBg == null) {
                break missingId;
            }

            return new BottomSheetAdvBinding((NestedScrollView) rootView, button, clContent, clRoot, ivAdvImage, ivClose, tvDescription, tvTitle, vContentBg);
        }
        // getResourceName turns the failing numeric id into its full package:type/entry name, so
        // the message identifies the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
