package ru.dalravel.intercom.feature.invited_users.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.invited_users.R;

/** Binds fragment_invited_users: the toolbar with the address, the guests or the empty page, and the invite button. */
public final class FragmentInvitedUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout llGuests;

  @NonNull
  public final RecyclerView rvGuests;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final MaterialButton btnAddUser;

  private FragmentInvitedUsersBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
    this.llGuests = rootView.findViewById(R.id.llGuests);
    this.rvGuests = rootView.findViewById(R.id.rvGuests);
    this.clEmpty = rootView.findViewById(R.id.clEmpty);
    this.btnAddUser = rootView.findViewById(R.id.btnAddUser);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvitedUsersBinding bind(@NonNull View rootView) {
    return new FragmentInvitedUsersBinding((LinearLayout) rootView);
  }
}
