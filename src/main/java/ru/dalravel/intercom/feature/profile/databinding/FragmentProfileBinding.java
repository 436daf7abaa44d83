/*
 * Holds the root FrameLayout of fragment_profile and the views ProfileFragment uses, each looked
 * up once by id in the constructor. The constructor is private, so bind is the only way to create
 * the binding. bind casts the given view, so the layout's root must be a FrameLayout.
 * ProfileFragment sets click listeners on the rows, fills tvPhone and tvAddresses, hands contacts
 * to cvSupport, and shows progress while isLoading is true.
 */
package ru.dalravel.intercom.feature.profile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.core.customview.SupportContactView;
import ru.dalravel.intercom.feature.profile.R;

/**
 * Binds fragment_profile: the phone and addresses, the rows of the profile, the support card, the
 * version and the progress over them.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view with this id fits; ProfileFragment only sets a click
   * listener on it.
   */
  @NonNull
  public final View btnProfileDetails;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvAddresses;

  @NonNull
  public final TextView tvAccessManagement;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvTalraNex;

  @NonNull
  public final TextView tvRfidKeys;

  @NonNull
  public final TextView tvSamsungInfo;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvTestEnv;

  /**
   * The support card as its own view type; ProfileFragment feeds it the contacts and the chat
   * action.
   */
  @NonNull
  public final SupportContactView cvSupport;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final ProgressBar progress;

  private FragmentProfileBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.btnProfileDetails = rootView.findViewById(R.id.btnProfileDetails);
    this.tvPhone = rootView.findViewById(R.id.tvPhone);
    this.tvAddresses = rootView.findViewById(R.id.tvAddresses);
    this.tvAccessManagement = rootView.findViewById(R.id.tvAccessManagement);
    this.tvSettings = rootView.findViewById(R.id.tvSettings);
    this.tvTalraNex = rootView.findViewById(R.id.tvTalraNex);
    this.tvRfidKeys = rootView.findViewById(R.id.tvRfidKeys);
    this.tvSamsungInfo = rootView.findViewById(R.id.tvSamsungInfo);
    this.tvAbout = rootView.findViewById(R.id.tvAbout);
    this.tvTestEnv = rootView.findViewById(R.id.tvTestEnv);
    this.cvSupport = rootView.findViewById(R.id.cvSupport);
    this.tvLogOut = rootView.findViewById(R.id.tvLogOut);
    this.tvAppVersion = rootView.findViewById(R.id.tvAppVersion);
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any root other than a FrameLayout throws ClassCastException here.
    return new FragmentProfileBinding((FrameLayout) rootView);
  }
}
