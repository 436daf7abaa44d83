/*
 * Binds the emergency code dialog layout, a LinearLayout tree with five text views, one button,
 * one image and three nested LinearLayout rows. inflate creates the tree from
 * R.layout.dialog_emergency_code and passes it to bind. bind looks up ten children by id in the
 * order they are declared and throws a NullPointerException naming the first one that is absent.
 * llRoot is not looked up: it is the root view itself, so it and getRoot() refer to the same
 * LinearLayout.
 */
package ru.dalravel.intercom.feature.emergency_code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.emergency_code.R;

public final class DialogEmergencyCodeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView accessCode;

    public final MaterialButton btnReportIssue;

    public final ImageView ivBottomSheetTop;

    public final LinearLayout llCode;

    public final LinearLayout llCopy;

    /**
     * Same object as rootView, assigned from the cast root rather than from an id lookup.
     */
    public final LinearLayout llRoot;

    public final LinearLayout llShare;

    public final TextView tvCopy;

    public final TextView tvEmergencyCode;

    public final TextView tvEmergencyCodeText;

    public final TextView tvEmergencyCodeTitle;

    private DialogEmergencyCodeBinding(LinearLayout rootView, TextView accessCode,
            MaterialButton btnReportIssue, ImageView ivBottomSheetTop, LinearLayout llCode,
            LinearLayout llCopy, LinearLayout llRoot, LinearLayout llShare, TextView tvCopy,
            TextView tvEmergencyCode, TextView tvEmergencyCodeText, TextView tvEmergencyCodeTitle) {
        this.rootView = rootView;
        this.accessCode = accessCode;
        this.btnReportIssue = btnReportIssue;
        this.ivBottomSheetTop = ivBottomSheetTop;
        this.llCode = llCode;
        this.llCopy = llCopy;
        this.llRoot = llRoot;
        this.llShare = llShare;
        this.tvCopy = tvCopy;
        this.tvEmergencyCode = tvEmergencyCode;
        this.tvEmergencyCodeText = tvEmergencyCodeText;
        this.tvEmergencyCodeTitle = tvEmergencyCodeTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root receives no parent-derived layout
     * params.
     */
    public static DialogEmergencyCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEmergencyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; the optional addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_emergency_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEmergencyCodeBinding bind(View rootView) {
        int id;
        // Ten lookups, each setting id first, so the first null breaks out with id identifying
        // that view. Example: if llCopy and tvCopy are both missing, the search stops at llCopy
        // and the message names it; tvCopy is never searched.
        missingId: {
            id = R.id.accessCode;
            TextView accessCode = ViewBindings.findChildViewById(rootView, id);
            if (accessCode == null) {
                break missingId;
            }

            id = R.id.btnReportIssue;
            MaterialButton btnReportIssue = ViewBindings.findChildViewById(rootView, id);
            if (btnReportIssue == null) {
                break missingId;
            }

            id = R.id.ivBottomSheetTop;
            ImageView ivBottomSheetTop = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomSheetTop == null) {
                break missingId;
            }

            id = R.id.llCode;
            LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
            if (llCode == null) {
                break missingId;
            }

            id = R.id.llCopy;
            LinearLayout llCopy = ViewBindings.findChildViewById(rootView, id);
            if (llCopy == null) {
                break missingId;
            }

            // No lookup and no change to id here; if the root is not a LinearLayout this cast
            // throws ClassCastException rather than the missing-view error, and only after the
            // five lookups above have succeeded.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.llShare;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.tvCopy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tvEmergencyCode;
            TextView tvEmergencyCode = ViewBindings.findChildViewById(rootView, id);
            if (tvEmergencyCode == null) {
                break missingId;
            }

            id = R.id.tvEmergencyCodeText;
            TextView tvEmergencyCodeText = ViewBindings.findChildViewById(rootView, id);
            if (tvEmergencyCodeText == null) {
                break missingId;
            }

            id = R.id.tvEmergencyCodeTitle;
            TextView tvEmergencyCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmergencyCodeTitle == null) {
                break missingId;
            }

            // Casts rootView a second time for the root field, so rootView and llRoot hold the
            // same reference.
            return new DialogEmergencyCodeBinding((LinearLayout) rootView, accessCode, btnReportIssue, ivBottomSheetTop, llCode, llCopy, llRoot, llShare, tvCopy, tvEmergencyCode, tvEmergencyCodeText, tvEmergencyCodeTitle);
        }
        // Reached only through a break; getResourceName converts the failing numeric id into a
        // readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
