/*
 * Gives typed access to the views of the fragment_test_env layout, so callers never look them up
 * by ID themselves. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each required child by ID in a fixed order and stops at the first one that is absent. The
 * returned object exposes the root through getRoot and one final field per child, and none of them
 * change after construction.
 */
package ru.dalravel.intercom.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.dalravel.intercom.feature.profile.R;

public final class FragmentTestEnvBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton btnDeletePushToken;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final MaterialButton btnResetTooltips;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText etEndpoint;

  @NonNull
  public final MaterialCardView mcvCurrent;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvExample;

  /**
   * The constructor is private, so instances come only from bind, which passes it only views it
   * has already found to be non-null.
   */
  private FragmentTestEnvBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton btnDeletePushToken,
      @NonNull MaterialButton btnReset, @NonNull MaterialButton btnResetTooltips,
      @NonNull MaterialButton btnSave, @NonNull EditText etEndpoint,
      @NonNull MaterialCardView mcvCurrent, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvCurrent, @NonNull TextView tvExample) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnDeletePushToken = btnDeletePushToken;
    this.btnReset = btnReset;
    this.btnResetTooltips = btnResetTooltips;
    this.btnSave = btnSave;
    this.etEndpoint = etEndpoint;
    this.mcvCurrent = mcvCurrent;
    this.toolbar = toolbar;
    this.tvCurrent = tvCurrent;
    this.tvExample = tvExample;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestEnvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, so no parent layout params are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestEnvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here because inflate(..., true) would return the parent rather than
    // the layout root. Adding the view manually below keeps root pointing at the inflated layout
    // itself.
    View root = inflater.inflate(R.layout.fragment_test_env, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestEnvBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being checked, so after a break it names the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnDeletePushToken;
      MaterialButton btnDeletePushToken = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePushToken == null) {
        break missingId;
      }

      id = R.id.btnReset;
      MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnResetTooltips;
      MaterialButton btnResetTooltips = ViewBindings.findChildViewById(rootView, id);
      if (btnResetTooltips == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etEndpoint;
      EditText etEndpoint = ViewBindings.findChildViewById(rootView, id);
      if (etEndpoint == null) {
        break missingId;
      }

      id = R.id.mcvCurrent;
      MaterialCardView mcvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (mcvCurrent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvExample;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentTestEnvBinding((CoordinatorLayout) rootView, appbar, btnDeletePushToken,
          btnReset, btnResetTooltips, btnSave, etEndpoint, mcvCurrent, toolbar, tvCurrent,
          tvExample);
    }
    // getResourceName turns the int ID into its package:type/name form for the message. For
    // example, a missing btnReset yields a message ending in id/btnReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
