/*
 * Binds the verify screen's five views and checks that each one exists. bind looks them up one
 * after another under the given root and calls the private constructor only when all five are
 * found. If one is missing, bind throws a NullPointerException whose message names that view's
 * resource. getRoot returns the root, cast to ConstraintLayout.
 */
package ru.dalravel.intercom.feature.verify.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.verify.R;

public final class FragmentVerifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnResendCode;
    @NonNull
    public final ConstraintLayout clProgress;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView tvHint;

    /**
     * Receives views that bind has already found and checked, so this constructor only stores
     * them.
     */
    private FragmentVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnResendCode,
                                  @NonNull ConstraintLayout clProgress, @NonNull EditText etCode,
                                  @NonNull MaterialToolbar toolbar, @NonNull TextView tvHint) {
        this.rootView = rootView;
        this.btnResendCode = btnResendCode;
        this.clProgress = clProgress;
        this.etCode = etCode;
        this.toolbar = toolbar;
        this.tvHint = tvHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVerifyBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one fails it still holds the id that was
        // not found. The chain stops at the first missing view, and only that view is reported.
        int id = R.id.btnResendCode;
        MaterialButton btnResendCode = ViewBindings.findChildViewById(rootView, id);
        if (btnResendCode != null) {
            id = R.id.clProgress;
            ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
            if (clProgress != null) {
                id = R.id.etCode;
                EditText etCode = ViewBindings.findChildViewById(rootView, id);
                if (etCode != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.tvHint;
                        TextView tvHint = ViewBindings.findChildViewById(rootView, id);
                        if (tvHint != null) {
                            // The cast runs only after all five lookups succeed. A root that is
                            // not a ConstraintLayout then throws ClassCastException.
                            return new FragmentVerifyBinding((ConstraintLayout) rootView, btnResendCode, clProgress,
                                    etCode, toolbar, tvHint);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
