/*
 * Gives typed access to the views of the small camera item: the same set of views as the large
 * item, a ConstraintLayout root with favorite icon, snapshot card and image, and camera name, but
 * built from its own layout. inflate builds the tree and calls bind. bind checks each child id in
 * turn and either returns a fully populated binding or throws naming the first view it could not
 * find.
 */
package ru.dalravel.intercom.core.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.dalravel.intercom.core.resources.R;

public final class ItemCameraSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the root itself cast to ConstraintLayout, so it and getRoot return the same view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final MaterialCardView mcvSnapshot;

  @NonNull
  public final TextView tvCameraName;

  private ItemCameraSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivSnapshot, @NonNull MaterialCardView mcvSnapshot,
      @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivFavorite = ivFavorite;
    this.ivSnapshot = ivSnapshot;
    this.mcvSnapshot = mcvSnapshot;
    this.tvCameraName = tvCameraName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done detached so bind receives the item root. Attaching happens here only when
    // asked, and then parent must be non-null. Adapters usually pass false and let the list attach
    // the row.
    View root = inflater.inflate(R.layout.item_camera_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of the wrong type fails here with ClassCastException, not with the missing-view
      // exception below.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivSnapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.mcvSnapshot;
      MaterialCardView mcvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (mcvSnapshot == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      return new ItemCameraSmallBinding((ConstraintLayout) rootView, clRoot, ivFavorite, ivSnapshot,
          mcvSnapshot, tvCameraName);
    }
    // Reached only through a break, with id set to the first view not found. Example: with
    // ivFavorite, ivSnapshot and mcvSnapshot present but tvCameraName absent, the message names
    // tvCameraName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
