/*
 * Binds the shimmer_pass_log layout and exposes only its LinearLayout root. inflate creates the
 * tree and bind wraps the root with no child lookups, so it cannot fail on a missing id.
 */
package ru.dalravel.feature.pass_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.feature.pass_log.R;

public final class ShimmerPassLogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerPassLogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerPassLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerPassLogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.shimmer_pass_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerPassLogBinding bind(View rootView) {
        // With no lookups to fail, a null root is the only case checked; it throws
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here.
        return new ShimmerPassLogBinding((LinearLayout) rootView);
    }
}
