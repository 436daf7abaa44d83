/*
 * Wraps the info dialog's LinearLayout root and its single button, which is looked up once in
 * bind. The root must contain a view with the button id.
 */
package ru.dalravel.intercom.feature.family_access.impl.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.R;

/**
 * Binds dialog_rfid_notifications_info: the text and its button.
 */
public final class DialogRfidNotificationsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  private DialogRfidNotificationsInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.button = rootView.findViewById(R.id.button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRfidNotificationsInfoBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw.
    return new DialogRfidNotificationsInfoBinding((LinearLayout) rootView);
  }
}
