/*
 * Collects the invite form's five views into public fields, looked up once by id under a
 * LinearLayout root when bind runs. Through them the fragment reads the chosen address and the
 * phone and wires the contacts and continue buttons. The layout must hold every one of the five
 * ids.
 */
package ru.dalravel.intercom.feature.familyaccess.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.dalravel.intercom.core.customview.edit_text.CustomEditTextView;
import ru.dalravel.intercom.feature.familyaccess.R;

/** Binds fragment_invite_user: the address to share, the guest's phone (typed or from contacts) and continue. */
public final class FragmentInviteUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApartment;

  @NonNull
  public final AutoCompleteTextView etApartment;

  @NonNull
  public final CustomEditTextView etPhoneNumber;

  /**
   * The contacts button is typed as a plain TextView, so any TextView in the layout with this id
   * fits.
   */
  @NonNull
  public final TextView btnOpenContacts;

  @NonNull
  public final MaterialButton btnContinue;

  private FragmentInviteUserBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvApartment = rootView.findViewById(R.id.tvApartment);
    this.etApartment = rootView.findViewById(R.id.etApartment);
    this.etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber);
    this.btnOpenContacts = rootView.findViewById(R.id.btnOpenContacts);
    this.btnContinue = rootView.findViewById(R.id.btnContinue);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteUserBinding bind(@NonNull View rootView) {
    // The cast throws when the root view is not a LinearLayout.
    return new FragmentInviteUserBinding((LinearLayout) rootView);
  }
}
