/*
 * Gives typed access to the item_gate_large layout: the door button, favorite icon, snapshot image
 * and card, and gate name. Either inflate overload inflates the layout and passes its root to
 * bind. You can also call bind directly on a view that is already inflated. bind looks up each
 * child and either builds the binding or throws, naming the first child it could not find.
 */
package ru.dalravel.intercom.core.customview.databinding;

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

import ru.dalravel.intercom.core.customview.OpenDoorButton;
import ru.dalravel.intercom.core.customview.R;

public final class ItemGateLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OpenDoorButton btnOpenDoor;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final MaterialCardView mcvSnapshot;

  @NonNull
  public final TextView tvGateName;

  /**
   * Only bind calls this constructor, after finding every child, so no field of a built binding is
   * null.
   */
  private ItemGateLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull OpenDoorButton btnOpenDoor, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivSnapshot,
      @NonNull MaterialCardView mcvSnapshot, @NonNull TextView tvGateName) {
    this.rootView = rootView;
    this.btnOpenDoor = btnOpenDoor;
    this.clRoot = clRoot;
    this.ivFavorite = ivFavorite;
    this.ivSnapshot = ivSnapshot;
    this.mcvSnapshot = mcvSnapshot;
    this.tvGateName = tvGateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGateLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGateLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attaching is
    // left to the next step. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_gate_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGateLargeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // Children are checked in this order, so when several are missing the exception names the
      // first one, the open-door button.
      id = R.id.btnOpenDoor;
      OpenDoorButton btnOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDoor == null) {
        break missingId;
      }

      // clRoot is the root view itself, not a child, so clRoot and getRoot() are the same object.
      // The cast throws if the root is not a ConstraintLayout.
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

      id = R.id.tvGateName;
      TextView tvGateName = ViewBindings.findChildViewById(rootView, id);
      if (tvGateName == null) {
        break missingId;
      }

      return new ItemGateLargeBinding((ConstraintLayout) rootView, btnOpenDoor, clRoot, ivFavorite,
          ivSnapshot, mcvSnapshot, tvGateName);
    }
    // This is reached only by a break, with id still holding the resource id that was not found,
    // which becomes its full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
