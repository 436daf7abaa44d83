/*
 * Holds direct references to the three views of the name-change dialog, found once when bind is
 * called so callers need no lookups of their own. The root must be a LinearLayout and must contain
 * each of the three ids.
 */
package ru.dalravel.intercom.feature.family_access.impl.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView;

/**
 * Binds dialog_rfid_change_name: the name field, its error and the save button.
 */
public final class DialogRfidChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextView input;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final Button button;

  private DialogRfidChangeNameBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.input = rootView.findViewById(R.id.input);
    this.tvError = rootView.findViewById(R.id.tvError);
    this.button = rootView.findViewById(R.id.button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRfidChangeNameBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not a LinearLayout.
    return new DialogRfidChangeNameBinding((LinearLayout) rootView);
  }
}
