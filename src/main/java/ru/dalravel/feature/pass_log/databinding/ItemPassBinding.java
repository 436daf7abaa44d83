/*
 * Binds the item_pass layout, whose root is a LinearLayout, to typed fields. inflate creates the
 * tree and passes its root to bind, which finds clRoot, cvRoot, ivMenu, ivSnapshot, tvEvent,
 * tvName and tvTime by id before calling the private constructor. The root fills both rootView and
 * llRoot. If any of the seven lookups returns null, bind throws instead of returning, so every
 * field of a returned binding is set.
 */
package ru.dalravel.feature.pass_log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import ru.dalravel.feature.pass_log.R;

public final class ItemPassBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final MaterialCardView cvRoot;

    @NonNull
    public final ImageView ivMenu;

    @NonNull
    public final ShapeableImageView ivSnapshot;

    /**
     * Same object as rootView, filled by casting the root in bind.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvEvent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    /**
     * Receives the root twice, as rootView and as llRoot, and stores all arguments without checks;
     * only bind calls it.
     */
    private ItemPassBinding(@NonNull LinearLayout rootView,
                            @NonNull ConstraintLayout clRoot,
                            @NonNull MaterialCardView cvRoot,
                            @NonNull ImageView ivMenu,
                            @NonNull ShapeableImageView ivSnapshot,
                            @NonNull LinearLayout llRoot,
                            @NonNull TextView tvEvent,
                            @NonNull TextView tvName,
                            @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.cvRoot = cvRoot;
        this.ivMenu = ivMenu;
        this.ivSnapshot = ivSnapshot;
        this.llRoot = llRoot;
        this.tvEvent = tvEvent;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPassBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated with attachToRoot false so the layout's LinearLayout root comes back rather
        // than parent. attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout throws ClassCastException at the llRoot cast, after the
     * first four lookups have already succeeded.
     */
    @NonNull
    public static ItemPassBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.clRoot;
            ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.cvRoot;
            MaterialCardView cvRoot = ViewBindings.findChildViewById(rootView, id);
            if (cvRoot == null) {
                break missingId;
            }

            id = R.id.ivMenu;
            ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.ivSnapshot;
            ShapeableImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (ivSnapshot == null) {
                break missingId;
            }

            // No id is set here. If tvEvent is missing next, id moves from R.id.ivSnapshot to
            // R.id.tvEvent before its lookup, so the report still names the right view.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.tvEvent;
            TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvEvent == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemPassBinding((LinearLayout) rootView, clRoot, cvRoot, ivMenu, ivSnapshot,
                    llRoot, tvEvent, tvName, tvTime);
        }
        // Reached only through a break. id names the first view in lookup order that was absent,
        // and it is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
