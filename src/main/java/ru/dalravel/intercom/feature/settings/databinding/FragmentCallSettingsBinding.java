/*
 * Binds the call-settings screen. Either inflate overload inflates fragment_call_settings and
 * hands the root to bind. bind resolves the ringtone RecyclerView and the toolbar by ID, then
 * builds an instance through the private constructor. bind also accepts a root inflated elsewhere,
 * and an instance exists only when both children were found.
 */
package ru.dalravel.intercom.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dalravel.intercom.feature.settings.R;

/**
 * Binding-класс для {@code fragment_call_settings.xml}.
 */
public final class FragmentCallSettingsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvRingtone;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentCallSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvRingtone,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.rvRingtone = rvRingtone;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCallSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root is neither added to a container
        // nor given layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCallSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater is always told not to attach, so a given parent only supplies layout
        // params. The next step attaches explicitly and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_call_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCallSettingsBinding bind(@NonNull View rootView) {
        // id keeps the ID of the last lookup, so the exception below names the first missing
        // child. With rvRingtone present but toolbar absent, it reports the toolbar's resource
        // name.
        int id;
        id = R.id.rvRingtone;
        RecyclerView rvRingtone = ViewBindings.findChildViewById(rootView, id);
        if (rvRingtone != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
                return new FragmentCallSettingsBinding((LinearLayout) rootView, rvRingtone, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
