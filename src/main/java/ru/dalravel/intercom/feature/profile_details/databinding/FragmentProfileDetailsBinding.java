/*
 * Gives typed access to the profile-details screen's views: a root LinearLayout, a toolbar and a
 * phone row whose own children are bound through ProfileDetailsItemBinding. Either inflate
 * overload inflates the layout, optionally adds it to a parent and passes the root to bind. bind
 * resolves every required child by id and throws if one is absent, so a returned instance never
 * holds a missing view.
 */
package ru.dalravel.intercom.feature.profile_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dalravel.intercom.feature.profile_details.R;

public final class FragmentProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileDetailsItemBinding phoneItem;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentProfileDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ProfileDetailsItemBinding phoneItem, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.phoneItem = phoneItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent still lets it build layout params for that
    // container, and addView then attaches only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in field order, so if both views were absent the phone row's id is the one
      // reported.
      id = R.id.phoneItem;
      View phoneItem = ViewBindings.findChildViewById(rootView, id);
      if (phoneItem == null) {
        break missingId;
      }
      ProfileDetailsItemBinding binding_phoneItem = ProfileDetailsItemBinding.bind(phoneItem);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentProfileDetailsBinding((LinearLayout) rootView, binding_phoneItem, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
