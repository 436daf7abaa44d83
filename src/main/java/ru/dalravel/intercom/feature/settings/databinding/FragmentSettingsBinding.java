/*
 * Binds the main settings screen. Two cards, the notification icon, progress indicator and switch,
 * the toolbar and the call-settings label are resolved by ID into public final fields. The inflate
 * overloads inflate fragment_settings and pass the root to bind, which can also wrap a root
 * inflated elsewhere. The seven lookups run in a fixed order and any missing one aborts the whole
 * binding, so a constructed instance never holds a null view.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.dalravel.intercom.feature.settings.R;

/**
 * Binding-класс для {@code fragment_settings.xml}.
 */
public final class FragmentSettingsBinding implements ViewBinding {

    /**
     * Root of the inflated layout, kept private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView cardCallSettings;

    @NonNull
    public final MaterialCardView cardNotifications;

    @NonNull
    public final ImageView ivNotifications;

    @NonNull
    public final CircularProgressIndicator progressNotifications;

    @NonNull
    public final MaterialSwitch switchNotifications;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvCallSettings;

    /**
     * Private, so the only way to get an instance is through bind, after it has confirmed every
     * child is present.
     */
    private FragmentSettingsBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardCallSettings,
            @NonNull MaterialCardView cardNotifications,
            @NonNull ImageView ivNotifications,
            @NonNull CircularProgressIndicator progressNotifications,
            @NonNull MaterialSwitch switchNotifications,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvCallSettings
    ) {
        this.rootView = rootView;
        this.cardCallSettings = cardCallSettings;
        this.cardNotifications = cardNotifications;
        this.ivNotifications = ivNotifications;
        this.progressNotifications = progressNotifications;
        this.switchNotifications = switchNotifications;
        this.toolbar = toolbar;
        this.tvCallSettings = tvCallSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, and a non-null parent only provides
        // layout params. The explicit addView below does the attaching, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // id is declared once and reassigned before each lookup, so after a failed lookup it still
        // holds that view's ID for the message at the end.
        int id;
        id = R.id.cardCallSettings;
        MaterialCardView cardCallSettings = ViewBindings.findChildViewById(rootView, id);
        if (cardCallSettings != null) {
            id = R.id.cardNotifications;
            MaterialCardView cardNotifications = ViewBindings.findChildViewById(rootView, id);
            if (cardNotifications != null) {
                id = R.id.ivNotifications;
                ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
                if (ivNotifications != null) {
                    id = R.id.progressNotifications;
                    CircularProgressIndicator progressNotifications =
                            ViewBindings.findChildViewById(rootView, id);
                    if (progressNotifications != null) {
                        id = R.id.switchNotifications;
                        MaterialSwitch switchNotifications = ViewBindings.findChildViewById(rootView, id);
                        if (switchNotifications != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.tvCallSettings;
                                TextView tvCallSettings = ViewBindings.findChildViewById(rootView, id);
                                if (tvCallSettings != null) {
                                    // Reached only when all seven lookups succeeded. The root
                                    // itself must be a LinearLayout, or the cast throws
                                    // ClassCastException.
                                    return new FragmentSettingsBinding(
                                            (LinearLayout) rootView,
                                            cardCallSettings,
                                            cardNotifications,
                                            ivNotifications,
                                            progressNotifications,
                                            switchNotifications,
                                            toolbar,
                                            tvCallSettings);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: cardCallSettings and cardNotifications are found but ivNotifications is not.
        // Then id equals R.id.ivNotifications here, the message ends with that ID's full resource
        // name, and the later views are never looked up.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
