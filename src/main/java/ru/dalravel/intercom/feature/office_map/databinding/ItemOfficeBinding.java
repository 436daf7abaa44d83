/*
 * Binds the item_office layout, a ConstraintLayout holding three TextViews, to typed fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each child by id
 * and throws on the first one it cannot find. Callers then reach the views through the public
 * fields and getRoot.
 */
package ru.dalravel.intercom.feature.office_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.office_map.R;

public final class ItemOfficeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpenStatus;

  private ItemOfficeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDistance,
      @NonNull TextView tvName, @NonNull TextView tvOpenStatus) {
    this.rootView = rootView;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvOpenStatus = tvOpenStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for it. Attaching is done by
    // hand below, so bind always receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.item_office, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficeBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpenStatus;
      TextView tvOpenStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenStatus == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemOfficeBinding((ConstraintLayout) rootView, tvDistance, tvName, tvOpenStatus);
    }
    // For example, if tvDistance is found but tvName is missing, id still holds R.id.tvName, so
    // tvName's full resource name goes into the message and tvOpenStatus is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
