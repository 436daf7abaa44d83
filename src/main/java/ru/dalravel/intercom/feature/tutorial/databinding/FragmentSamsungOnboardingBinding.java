/*
 * Binds the Samsung onboarding screen. The inflate overloads inflate fragment_samsung_onboarding
 * and hand the root to bind. bind resolves nineteen children by ID: two buttons, a close image,
 * six tip images, a title LinearLayout, a toolbar, a top spacer, six tip labels and a title label.
 * Lookups run in field-declaration order, each nested inside the previous success, so the first
 * missing view stops the chain. Only then is the private constructor called, so every field of an
 * instance refers to a view found in the root's hierarchy.
 */
package ru.dalravel.intercom.feature.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.tutorial.R;

/**
 * Binding-класс для {@code fragment_samsung_onboarding.xml}.
 */
public final class FragmentSamsungOnboardingBinding implements ViewBinding {

    /**
     * Root of the inflated layout, reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First of two MaterialButtons. bind looks it up first, so a layout lacking it is reported
     * before any other missing view.
     */
    @NonNull
    public final MaterialButton btnBackToApp;

    @NonNull
    public final MaterialButton btnSettings;

    /**
     * ivClose is an ImageView rather than a button, and it is looked up third, after both
     * MaterialButtons.
     */
    @NonNull
    public final ImageView ivClose;

    /**
     * ivTip1 to ivTip6 are six separate ImageView fields, each resolved by its own ID. Nothing in
     * this class links an image to the label with the same number.
     */
    @NonNull
    public final ImageView ivTip1;

    @NonNull
    public final ImageView ivTip2;

    @NonNull
    public final ImageView ivTip3;

    @NonNull
    public final ImageView ivTip4;

    @NonNull
    public final ImageView ivTip5;

    @NonNull
    public final ImageView ivTip6;

    /**
     * llTitle is looked up by ID like the other children, unlike llRoot in the ringtone row
     * binding, which is the root itself.
     */
    @NonNull
    public final LinearLayout llTitle;

    /**
     * The toolbar is checked only after llTitle, so for a layout missing both, the message names
     * llTitle.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * topSpace is an android.widget.Space, yet it is still required: removing it from the layout
     * makes bind throw.
     */
    @NonNull
    public final Space topSpace;

    /**
     * tvTip1 to tvTip6 are six TextView fields, resolved in ascending order after topSpace.
     */
    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvTip3;

    @NonNull
    public final TextView tvTip4;

    @NonNull
    public final TextView tvTip5;

    @NonNull
    public final TextView tvTip6;

    /**
     * tvTitle is the last lookup, and the constructor runs only after it succeeds.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Takes the root plus nineteen children in field order. It is private, so instances come only
     * from bind after all nineteen checks.
     */
    private FragmentSamsungOnboardingBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnBackToApp,
            @NonNull MaterialButton btnSettings,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivTip1,
            @NonNull ImageView ivTip2,
            @NonNull ImageView ivTip3,
            @NonNull ImageView ivTip4,
            @NonNull ImageView ivTip5,
            @NonNull ImageView ivTip6,
            @NonNull LinearLayout llTitle,
            @NonNull MaterialToolbar toolbar,
            @NonNull Space topSpace,
            @NonNull TextView tvTip1,
            @NonNull TextView tvTip2,
            @NonNull TextView tvTip3,
            @NonNull TextView tvTip4,
            @NonNull TextView tvTip5,
            @NonNull TextView tvTip6,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnBackToApp = btnBackToApp;
        this.btnSettings = btnSettings;
        this.ivClose = ivClose;
        this.ivTip1 = ivTip1;
        this.ivTip2 = ivTip2;
        this.ivTip3 = ivTip3;
        this.ivTip4 = ivTip4;
        this.ivTip5 = ivTip5;
        this.ivTip6 = ivTip6;
        this.llTitle = llTitle;
        this.toolbar = toolbar;
        this.topSpace = topSpace;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvTip4 = tvTip4;
        this.tvTip5 = tvTip5;
        this.tvTip6 = tvTip6;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSamsungOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSamsungOnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // false is always passed here. Attaching is done by addView below, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_samsung_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSamsungOnboardingBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, which lets the single exception at the
        // end name whichever view was missing.
        int id;
        id = R.id.btnBackToApp;
        MaterialButton btnBackToApp = ViewBindings.findChildViewById(rootView, id);
        if (btnBackToApp != null) {
            id = R.id.btnSettings;
            MaterialButton btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings != null) {
                id = R.id.ivClose;
                ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                if (ivClose != null) {
                    // The six tip images are checked ivTip1 through ivTip6, so a layout with only
                    // five would fail at ivTip6.
                    id = R.id.ivTip1;
                    ImageView ivTip1 = ViewBindings.findChildViewById(rootView, id);
                    if (ivTip1 != null) {
                        id = R.id.ivTip2;
                        ImageView ivTip2 = ViewBindings.findChildViewById(rootView, id);
                        if (ivTip2 != null) {
                            id = R.id.ivTip3;
                            ImageView ivTip3 = ViewBindings.findChildViewById(rootView, id);
                            if (ivTip3 != null) {
                                id = R.id.ivTip4;
                                ImageView ivTip4 = ViewBindings.findChildViewById(rootView, id);
                                if (ivTip4 != null) {
                                    id = R.id.ivTip5;
                                    ImageView ivTip5 = ViewBindings.findChildViewById(rootView, id);
                                    if (ivTip5 != null) {
                                        id = R.id.ivTip6;
                                        ImageView ivTip6 = ViewBindings.findChildViewById(rootView, id);
                                        if (ivTip6 != null) {
                                            // The generic lookup is assigned to a LinearLayout
                                            // variable, so a view of another class under this ID
                                            // fails here with ClassCastException rather than the
                                            // missing-view exception.
                                            id = R.id.llTitle;
                                            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (llTitle != null) {
                                                id = R.id.toolbar;
                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    id = R.id.topSpace;
                                                    Space topSpace = ViewBindings.findChildViewById(rootView, id);
                                                    if (topSpace != null) {
                                                        // The tip labels follow the same ascending order as
                                                        // the images. A missing tvTip2 is therefore reported
                                                        // only once every image, llTitle, toolbar and
                                                        // topSpace have been found.
                                                        id = R.id.tvTip1;
                                                        TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTip1 != null) {
                                                            id = R.id.tvTip2;
                                                            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTip2 != null) {
                                                                id = R.id.tvTip3;
                                                                TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTip3 != null) {
                                                                    id = R.id.tvTip4;
                                                                    TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTip4 != null) {
                                                                        id = R.id.tvTip5;
                                                                        TextView tvTip5 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTip5 != null) {
                                                                            id = R.id.tvTip6;
                                                                            TextView tvTip6 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvTip6 != null) {
                                                                                id = R.id.tvTitle;
                                                                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvTitle != null) {
                                                                                    // Reached only after all nineteen lookups succeed.
                                                                                    // The root is cast to LinearLayout, so any other
                                                                                    // root type fails here.
                                                                                    return new FragmentSamsungOnboardingBinding(
                                                                                            (LinearLayout) rootView,
                                                                                            btnBackToApp,
                                                                                            btnSettings,
                                                                                            ivClose,
                                                                                            ivTip1,
                                                                                            ivTip2,
                                                                                            ivTip3,
                                                                                            ivTip4,
                                                                                            ivTip5,
                                                                                            ivTip6,
                                                                                            llTitle,
                                                                                            toolbar,
                                                                                            topSpace,
                                                                                            tvTip1,
                                                                                            tvTip2,
                                                                                            tvTip3,
                                                                                            tvTip4,
                                                                                            tvTip5,
                                                                                            tvTip6,
                                                                                            tvTitle);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: ivTip1 and ivTip2 exist but ivTip3 does not. The chain stops at that check with
        // id equal to R.id.ivTip3, nothing after it is searched, and the message carries the full
        // resource name of ivTip3.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
