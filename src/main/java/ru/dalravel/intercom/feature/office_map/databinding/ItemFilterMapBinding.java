/*
 * Binds the item_filter_map layout, requiring one TextView with id filterName under a LinearLayout
 * root. The root is exposed twice, as getRoot and as llRoot.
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

public final class ItemFilterMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  /**
   * Same object as rootView. bind sets it from the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  private ItemFilterMapBinding(@NonNull LinearLayout rootView, @NonNull TextView filterName,
      @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one id is required, so the failure path throws directly instead of breaking out of a
   * labeled block.
   */
  @NonNull
  public static ItemFilterMapBinding bind(@NonNull View rootView) {
    TextView filterName = ViewBindings.findChildViewById(rootView, R.id.filterName);
    if (filterName == null) {
      // getResourceName gives a full name of the form package:id/filterName for the message.
      String missingId = rootView.getResources().getResourceName(R.id.filterName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a LinearLayout. This check runs after the
    // filterName lookup.
    LinearLayout llRoot = (LinearLayout) rootView;

    return new ItemFilterMapBinding((LinearLayout) rootView, filterName, llRoot);
  }
}
