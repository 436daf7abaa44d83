/*
 * Binds the item_filter_icon layout. bind finds a TextView with id counter and an ImageView with
 * id iconFilter below the LinearLayout root, and fails with a NullPointerException naming
 * whichever is missing first.
 */
package ru.dalravel.intercom.feature.office_map.databinding;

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

import ru.dalravel.intercom.feature.office_map.R;

public final class ItemFilterIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id only; nothing in this class writes to it.
   */
  @NonNull
  public final TextView counter;

  @NonNull
  public final ImageView iconFilter;

  private ItemFilterIconBinding(@NonNull LinearLayout rootView, @NonNull TextView counter,
      @NonNull ImageView iconFilter) {
    this.rootView = rootView;
    this.counter = counter;
    this.iconFilter = iconFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_filter_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterIconBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error names the missing view.
    int id;
    // counter is looked up before iconFilter, so with both absent the message names counter.
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.iconFilter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      // The root cast happens only after both views are found.
      return new ItemFilterIconBinding((LinearLayout) rootView, counter, iconFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
