/*
 * Holds the views of one gate row: the root linear layout and the text view for the gate name.
 * inflate builds the row from the item_select_gate layout, using an optional parent for layout
 * params. bind then finds tvGateName and wraps it together with the root.
 */
package ru.dalravel.intercom.feature.gate_widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.gate_widget.R;

public final class ItemSelectGateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvGateName;

  private ItemSelectGateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull TextView tvGateName) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvGateName = tvGateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The row is attached separately through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root doubles as llRoot, so both fields point to one view. A root of another type
      // throws ClassCastException before any lookup.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tvGateName;
      TextView tvGateName = ViewBindings.findChildViewById(rootView, id);
      if (tvGateName == null) {
        break missingId;
      }

      // Reached only when tvGateName was found. Otherwise the code after the block turns its id
      // into a resource name for the exception.
      return new ItemSelectGateBinding((LinearLayout) rootView, llRoot, tvGateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
