/*
 * Gives the gate selection screen typed access to its root linear layout and its list of gates.
 * inflate builds the tree from the activity_select_gate layout and hands it to bind. bind casts
 * the root and looks up the one required child, rvGates, before wrapping both in an immutable
 * holder.
 */
package ru.dalravel.intercom.feature.gate_widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.gate_widget.R;

public final class ActivitySelectGateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvGates;

  private ActivitySelectGateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull RecyclerView rvGates) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rvGates = rvGates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, and parent only supplies layout params. Attaching happens next
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // llRoot is the root itself after a cast, so it is the same object getRoot returns. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rvGates;
      RecyclerView rvGates = ViewBindings.findChildViewById(rootView, id);
      // rvGates is the only id checked, so a failure here always reports rvGates by its resource
      // name.
      if (rvGates == null) {
        break missingId;
      }

      return new ActivitySelectGateBinding((LinearLayout) rootView, llRoot, rvGates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
