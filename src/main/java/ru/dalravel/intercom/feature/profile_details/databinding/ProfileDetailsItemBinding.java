/*
 * Holds the views of one profile-details row, each found once by id under the row's root, so
 * callers reach them as fields. bind wraps a root that has already been inflated, the private
 * constructor does all four lookups, and getRoot returns that same root.
 */
package ru.dalravel.intercom.feature.profile_details.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.profile_details.R;

/** Binds item_profile_details: an icon, a title, its value and a chevron. */
public final class ProfileDetailsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemValue;

  @NonNull
  public final ImageView ivItemChevron;

  /**
   * Each field is filled with findViewById on rootView during construction, so every bind does the
   * lookups once and field reads do none.
   */
  private ProfileDetailsItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivItemImage = rootView.findViewById(R.id.ivItemImage);
    this.tvItemTitle = rootView.findViewById(R.id.tvItemTitle);
    this.tvItemValue = rootView.findViewById(R.id.tvItemValue);
    this.ivItemChevron = rootView.findViewById(R.id.ivItemChevron);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsItemBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a ConstraintLayout. A root of any other view type
    // throws ClassCastException here.
    return new ProfileDetailsItemBinding((ConstraintLayout) rootView);
  }
}
