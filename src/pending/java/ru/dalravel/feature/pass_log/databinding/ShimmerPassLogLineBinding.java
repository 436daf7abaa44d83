/*
 * Binds the shimmer_pass_log_line layout in the same way: bind wraps the LinearLayout root after
 * inflate, and that root is the only reference, with no child views looked up.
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

public final class ShimmerPassLogLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerPassLogLineBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerPassLogLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerPassLogLineBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, which bind needs.
        // attachToParent true requires a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.shimmer_pass_log_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerPassLogLineBinding bind(View rootView) {
        // Casting null would succeed and yield a binding with a null root, so null is rejected
        // explicitly before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ShimmerPassLogLineBinding((LinearLayout) rootView);
    }
}
