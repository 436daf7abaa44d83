/*
 * Binds the item_service layout, a LinearLayout root with two TextViews, to typed fields. Both
 * inflate overloads inflate the layout and hand its root to bind. bind resolves markedOrder and
 * then tvService, and throws on the first one missing.
 */
package ru.dalravel.intercom.feature.office_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.office_map.R;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markedOrder;

  @NonNull
  public final TextView tvService;

  private ItemServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView markedOrder,
      @NonNull TextView tvService) {
    this.rootView = rootView;
    this.markedOrder = markedOrder;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens separately, so bind works on the
    // inflated root rather than on the parent.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.markedOrder;
      TextView markedOrder = ViewBindings.findChildViewById(rootView, id);
      if (markedOrder == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException once both
      // children have been found.
      return new ItemServiceBinding((LinearLayout) rootView, markedOrder, tvService);
    }
    // For example, if markedOrder is absent, the block is left with id equal to R.id.markedOrder,
    // so the message names it and tvService is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
