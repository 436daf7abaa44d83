/*
 * Binds one row of the ringtone list. The inflate overloads inflate item_ringtone and pass the
 * root to bind, which resolves the checkbox image and the name label by ID. The row's root is
 * exposed twice, through getRoot and as llRoot, both pointing at the same LinearLayout.
 */
package ru.dalravel.intercom.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.settings.R;

/**
 * Binding-класс для {@code item_ringtone.xml} — одного элемента RecyclerView со списком рингтонов.
 */
public final class ItemRingtoneBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkbox;

    /**
     * Not a child lookup: bind assigns the root view itself here, so llRoot and getRoot() return
     * the same object.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvName;

    private ItemRingtoneBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView checkbox,
            @NonNull LinearLayout llRoot,
            @NonNull TextView tvName
    ) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.llRoot = llRoot;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRingtoneBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent only supplies layout params here. addView below requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_ringtone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRingtoneBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.checkbox;
        ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
        if (checkbox != null) {
            // The root is cast without a lookup and id is left unchanged, so this step cannot
            // produce the missing-view exception. A root that is not a LinearLayout fails here
            // with ClassCastException instead.
            LinearLayout llRoot = (LinearLayout) rootView;
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName != null) {
                return new ItemRingtoneBinding((LinearLayout) rootView, checkbox, llRoot, tvName);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
