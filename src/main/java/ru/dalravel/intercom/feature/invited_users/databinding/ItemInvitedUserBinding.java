package ru.dalravel.intercom.feature.invited_users.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.invited_users.R;

/** Binds item_invited_user: a guest's phone and its delete button. */
public final class ItemInvitedUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ImageView btnDelete;

  private ItemInvitedUserBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvPhone = rootView.findViewById(R.id.tvPhone);
    this.btnDelete = rootView.findViewById(R.id.btnDelete);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvitedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_invited_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemInvitedUserBinding((LinearLayout) root);
  }
}
