/*
 * Gives typed access to the views of a custom snackbar with a button: a close image, a spacer
 * beside the title, the title text and the button text, all inside a ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which resolves each child by id and throws naming
 * the first one it cannot find.
 */
package ru.dalravel.intercom.core.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.core.resources.R;

public final class SnackbarCustomWithButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The same object as rootView, taken by casting the root in bind rather than by an id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final TextView tvSnackButton;

  @NonNull
  public final TextView tvSnackTitle;

  private SnackbarCustomWithButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout clRoot, @NonNull Space spaceTitle,
      @NonNull TextView tvSnackButton, @NonNull TextView tvSnackTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clRoot = clRoot;
    this.spaceTitle = spaceTitle;
    this.tvSnackButton = tvSnackButton;
    this.tvSnackTitle = tvSnackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarCustomWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarCustomWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as this layout's root. When attachToParent is
    // true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.snackbar_custom_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarCustomWithButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast comes after btnClose is found. So a missing btnClose is reported as a missing
      // view even when the root also has the wrong type, while any other wrong root throws
      // ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.spaceTitle;
      Space spaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitle == null) {
        break missingId;
      }

      id = R.id.tvSnackButton;
      TextView tvSnackButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackButton == null) {
        break missingId;
      }

      id = R.id.tvSnackTitle;
      TextView tvSnackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackTitle == null) {
        break missingId;
      }

      return new SnackbarCustomWithButtonBinding((ConstraintLayout) rootView, btnClose, clRoot,
          spaceTitle, tvSnackButton, tvSnackTitle);
    }
    // Example: btnClose and spaceTitle found but tvSnackButton missing leaves id as
    // R.id.tvSnackButton. getResourceName turns it into package:id/tvSnackButton, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
