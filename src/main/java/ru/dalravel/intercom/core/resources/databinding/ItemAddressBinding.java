package ru.dalravel.intercom.core.resources.databinding;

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

import ru.dalravel.intercom.core.resources.R;

/**
 * Binds item_address, the address header of a favourites group: its row, text and arrow.
 */
public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final TextView tvAddress;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llAddress, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llAddress = llAddress;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      LinearLayout llAddress = (LinearLayout) rootView;

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      return new ItemAddressBinding((LinearLayout) rootView, ivArrow, llAddress, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
