/*
 * Wraps a layout whose whole content is one ImageView, so the binding holds only that root and
 * bind needs no child lookups.
 */
package ru.dalravel.intercom.feature.review_bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.review_bottom.R;

public final class ViewStarBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewStarBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStarBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and the constructor and yield a binding
    // whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must be an ImageView; any other view type throws ClassCastException here.
    return new ViewStarBinding((ImageView) rootView);
  }
}
