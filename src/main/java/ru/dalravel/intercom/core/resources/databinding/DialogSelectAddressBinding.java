/*
 * Gives typed access to the views of the address-selection dialog, whose root is a
 * NestedScrollView holding a top image and an address list. Both inflate overloads build the view
 * tree from the layout and pass it to bind, which looks up each required child by id, so a
 * returned binding always has non-null fields.
 */
package ru.dalravel.intercom.core.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.core.resources.R;

public final class DialogSelectAddressBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBottomSheetTop;

  @NonNull
  public final RecyclerView rvAddresses;

  private DialogSelectAddressBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivBottomSheetTop, @NonNull RecyclerView rvAddresses) {
    this.rootView = rootView;
    this.ivBottomSheetTop = ivBottomSheetTop;
    this.rvAddresses = rvAddresses;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, so it returns this layout's root rather than the
    // parent, and bind gets the right view; parent only supplies layout parameters. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAddressBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in field order: ivBottomSheetTop, then rvAddresses. The first one
    // missing leaves its id in id and breaks out, so the exception names only that view.
    missingId: {
      id = R.id.ivBottomSheetTop;
      ImageView ivBottomSheetTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSheetTop == null) {
        break missingId;
      }

      id = R.id.rvAddresses;
      RecyclerView rvAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other type throws ClassCastException here, after
      // both children were found.
      return new DialogSelectAddressBinding((NestedScrollView) rootView, ivBottomSheetTop,
          rvAddresses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
