package ru.dalravel.intercom.core.resources.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.dalravel.intercom.core.resources.R;

/**
 * Binds snackbar_custom_attention: a title, the message, one text button and a close button;
 * clRoot is the root itself.
 */
public final class SnackbarCustomAttentionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvAttentionTitle;

  @NonNull
  public final TextView tvAttentionInfo;

  @NonNull
  public final TextView btnBecomeSubscriber;

  @NonNull
  public final ImageView btnClose;

  private SnackbarCustomAttentionBinding(@NonNull ConstraintLayout clRoot) {
    this.clRoot = clRoot;
    this.tvAttentionTitle = clRoot.findViewById(R.id.tvAttentionTitle);
    this.tvAttentionInfo = clRoot.findViewById(R.id.tvAttentionInfo);
    this.btnBecomeSubscriber = clRoot.findViewById(R.id.btnBecomeSubscriber);
    this.btnClose = clRoot.findViewById(R.id.btnClose);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return clRoot;
  }

  @NonNull
  public static SnackbarCustomAttentionBinding bind(@NonNull View rootView) {
    return new SnackbarCustomAttentionBinding((ConstraintLayout) rootView);
  }
}
