/*
 * Connects the views of the item_temporary_code layout to typed fields. The card root holds
 * delete, share and regenerate buttons, a generate-code frame and its container, a circular
 * progress indicator and four text views. Both inflate overloads end in bind, which finds each
 * required child by ID and passes all of them to the private constructor. If any child is missing,
 * no binding is returned and bind throws instead.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.dalravel.intercom.feature.familyaccess.R;

public final class ItemMiveNorBinding implements ViewBinding {
    /**
     * The inflated root itself, not a looked-up child; getRoot hands it out so callers can add the
     * whole card to a list or parent.
     */
    private final MaterialCardView rootView;

    public final ImageButton btnDeleteCode;

    public final FrameLayout btnGenerateCode;

    public final ConstraintLayout btnGenerateCodeContainer;

    public final ImageButton btnRegenerateCode;

    public final ImageButton btnShareCode;

    public final CircularProgressIndicator progress;

    public final TextView tvAddress;

    public final TextView tvEntrance;

    public final TextView tvGenerateCode;

    public final TextView tvTimeCode;

    /**
     * Only bind calls this, and only after every child lookup returned non-null, so every public
     * field is non-null for the binding's lifetime.
     */
    private ItemMiveNorBinding(MaterialCardView rootView, ImageButton btnDeleteCode,
            FrameLayout btnGenerateCode, ConstraintLayout btnGenerateCodeContainer,
            ImageButton btnRegenerateCode, ImageButton btnShareCode,
            CircularProgressIndicator progress, TextView tvAddress, TextView tvEntrance,
            TextView tvGenerateCode, TextView tvTimeCode) {
        this.rootView = rootView;
        this.btnDeleteCode = btnDeleteCode;
        this.btnGenerateCode = btnGenerateCode;
        this.btnGenerateCodeContainer = btnGenerateCodeContainer;
        this.btnRegenerateCode = btnRegenerateCode;
        this.btnShareCode = btnShareCode;
        this.progress = progress;
        this.tvAddress = tvAddress;
        this.tvEntrance = tvEntrance;
        this.tvGenerateCode = tvGenerateCode;
        this.tvTimeCode = tvTimeCode;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }


    /**
     * With a null parent the inflater has no ViewGroup to build layout params for the root, so the
     * card's XML layout attributes are not applied until something adds it to a parent.
     */
    public static ItemMiveNorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    public static ItemMiveNorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater builds matching layout params; attach is
        // always false here and attaching is done by addView below. With attachToParent true and a
        // null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_temporary_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMiveNorBinding bind(View rootView) {

        // Holds the ID of the lookup in progress, so after a break it names exactly the child that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below; the return
        // inside is reached only when all ten lookups succeed.
        missingId: {
            id = R.id.btnDeleteCode;
            ImageButton btnDeleteCode = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteCode == null) {
                break missingId;
            }

            id = R.id.btnGenerateCode;
            FrameLayout btnGenerateCode = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerateCode == null) {
                break missingId;
            }

            id = R.id.btnGenerateCodeContainer;
            ConstraintLayout btnGenerateCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnGenerateCodeContainer == null) {
                break missingId;
            }

            id = R.id.btnRegenerateCode;
            ImageButton btnRegenerateCode = ViewBindings.findChildViewById(rootView, id);
            if (btnRegenerateCode == null) {
                break missingId;
            }

            id = R.id.btnShareCode;
            ImageButton btnShareCode = ViewBindings.findChildViewById(rootView, id);
            if (btnShareCode == null) {
                break missingId;
            }

            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tvEntrance;
            TextView tvEntrance = ViewBindings.findChildViewById(rootView, id);
            if (tvEntrance == null) {
                break missingId;
            }

            id = R.id.tvGenerateCode;
            TextView tvGenerateCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGenerateCode == null) {
                break missingId;
            }

            id = R.id.tvTimeCode;
            TextView tvTimeCode = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeCode == null) {
                break missingId;
            }

            // The root is cast unchecked, so a layout whose root is not a MaterialCardView fails
            // here with ClassCastException.
            return new ItemMiveNorBinding((MaterialCardView) rootView, btnDeleteCode,
                    btnGenerateCode, btnGenerateCodeContainer, btnRegenerateCode, btnShareCode,
                    progress, tvAddress, tvEntrance, tvGenerateCode, tvTimeCode);
        }
        // getResourceName gives the full "package:id/name" form, so a missing tvTimeCode yields a
        // message ending in ":id/tvTimeCode".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
