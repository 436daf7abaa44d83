/*
 * Holds the QR image view and the close button of the QR screen, found once by id under a
 * LinearLayout root in bind, so the fragment can set the picture and the click handler directly.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.familyaccess.R;

/** Binds fragment_qr_code: the QR picture and the close button. */
public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final MaterialButton btnClose;

  private FragmentQrCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivQRCode = rootView.findViewById(R.id.ivQRCode);
    this.btnClose = rootView.findViewById(R.id.btnClose);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // Any root other than a LinearLayout makes this cast throw.
    return new FragmentQrCodeBinding((LinearLayout) rootView);
  }
}
