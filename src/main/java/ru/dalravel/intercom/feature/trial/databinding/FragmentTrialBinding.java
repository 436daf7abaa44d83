/*
 * Gives the trial fragment direct fields for its four views. Each view is found once by id when
 * bind wraps the inflated root. getRoot returns that root, which must be a LinearLayout.
 */
package ru.dalravel.intercom.feature.trial.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.feature.trial.R;

/**
 * Binds fragment_trial: the offer's title and text, start and close.
 */
public final class FragmentTrialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnClose;

  /**
   * Lookups happen here, once per binding, with findViewById under rootView.
   */
  private FragmentTrialBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.tvDescription = rootView.findViewById(R.id.tvDescription);
    this.btnStart = rootView.findViewById(R.id.btnStart);
    this.btnClose = rootView.findViewById(R.id.btnClose);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialBinding bind(@NonNull View rootView) {
    // A root of any other type fails this cast with ClassCastException.
    return new FragmentTrialBinding((LinearLayout) rootView);
  }
}
