/*
 * Holds the root LinearLayout of dialog_access_management and its five row views, each looked up
 * once by id when bind creates the binding.
 */
package ru.dalravel.intercom.feature.profile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.profile.R;

/** Binds dialog_access_management: the five rows of the access menu. */
public final class DialogAccessManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddUser;

  @NonNull
  public final TextView tvInvitedUsers;

  @NonNull
  public final TextView tvTemporaryAccess;

  @NonNull
  public final TextView tvAddAddress;

  @NonNull
  public final TextView tvRemoveAddress;

  /**
   * Every field is filled by findViewById on the root, so the layout has to carry each of these
   * ids.
   */
  private DialogAccessManagementBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvAddUser = rootView.findViewById(R.id.tvAddUser);
    this.tvInvitedUsers = rootView.findViewById(R.id.tvInvitedUsers);
    this.tvTemporaryAccess = rootView.findViewById(R.id.tvTemporaryAccess);
    this.tvAddAddress = rootView.findViewById(R.id.tvAddAddress);
    this.tvRemoveAddress = rootView.findViewById(R.id.tvRemoveAddress);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogAccessManagementBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new DialogAccessManagementBinding((LinearLayout) rootView);
  }
}
