/*
 * Binds a layout whose root is a FragmentContainerView to one field, which is that root itself.
 * Both inflate overloads inflate activity_leave_order and pass the root to bind. bind does no
 * child lookup; it only checks for null and casts.
 */
package ru.dalravel.intercom.feature.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.player.R;

public final class ActivityAlleRixBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragment;

  private ActivityAlleRixBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragment) {
    this.rootView = rootView;
    this.fragment = fragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlleRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlleRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The binding always wraps the inflated
    // root, never the parent.
    View root = inflater.inflate(R.layout.activity_leave_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlleRixBinding bind(@NonNull View rootView) {
    // A null root gives an exception with the message "rootView" instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragment and getRoot() return the same view. A root of any other type throws
    // ClassCastException here.
    FragmentContainerView fragment = (FragmentContainerView) rootView;

    return new ActivityAlleRixBinding((FragmentContainerView) rootView, fragment);
  }
}
