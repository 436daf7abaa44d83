/*
 * Binds the welcome layout's ConstraintLayout root to its start button and about image, so a
 * fragment reaches them without repeated lookups. bind looks up both children by id and builds the
 * binding only when both exist; otherwise it throws with the resource name of the first id it
 * could not find.
 */
package ru.dalravel.intercom.feature.welcome.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.welcome.R;

public final class FragmentWelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnStart;
    @NonNull
    public final ImageView ivAbout;

    private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnStart,
                                   @NonNull ImageView ivAbout) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.ivAbout = ivAbout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWelcomeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it holds the missing one: btnStart if
        // that is absent, else ivAbout.
        int id = R.id.btnStart;
        MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
        if (btnStart != null) {
            id = R.id.ivAbout;
            ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
            if (ivAbout != null) {
                return new FragmentWelcomeBinding((ConstraintLayout) rootView, btnStart, ivAbout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
