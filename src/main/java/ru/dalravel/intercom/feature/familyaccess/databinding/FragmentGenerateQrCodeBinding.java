/*
 * Keeps typed references to the address label, the address dropdown field and the generate button.
 * They are found once in bind from a LinearLayout root, so the fragment can reach them without
 * repeated lookups. Each of the three ids must be present in the inflated layout.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.feature.familyaccess.R;

/** Binds fragment_generate_qr_code: the address to share and the button that makes its QR. */
public final class FragmentGenerateQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApartment;

  @NonNull
  public final AutoCompleteTextView etApartment;

  @NonNull
  public final MaterialButton btnGenerateQrCode;

  private FragmentGenerateQrCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvApartment = rootView.findViewById(R.id.tvApartment);
    this.etApartment = rootView.findViewById(R.id.etApartment);
    this.btnGenerateQrCode = rootView.findViewById(R.id.btnGenerateQrCode);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenerateQrCodeBinding bind(@NonNull View rootView) {
    // Passing a root of any other view type makes this cast throw ClassCastException.
    return new FragmentGenerateQrCodeBinding((LinearLayout) rootView);
  }
}
