/*
 * Gives typed access to the review bottom sheet's views: close and send buttons, four chips, a
 * comment field, a logo, three text views, three containers and one plain view. Either inflate
 * overload inflates the layout detached, optionally adds it to a parent and calls bind. bind
 * resolves all fifteen child ids one by one and, on the first that is absent, throws with that
 * id's resource name. Callers therefore get either a fully populated binding or an exception.
 */
package ru.dalravel.intercom.feature.review_bottom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;

import ru.dalravel.intercom.feature.review_bottom.R;

public final class BottomSheetReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Chip chipCalls;

  @NonNull
  public final Chip chipDoors;

  @NonNull
  public final Chip chipFunc;

  @NonNull
  public final Chip chipPlayer;

  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final EditText etComment;

  /**
   * Typed as plain View, so bind only checks that something with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View imageView34;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llStars;

  @NonNull
  public final ShapeableImageView sivLogo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetReviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnSend, @NonNull Chip chipCalls, @NonNull Chip chipDoors,
      @NonNull Chip chipFunc, @NonNull Chip chipPlayer, @NonNull LinearLayout clRoot,
      @NonNull EditText etComment, @NonNull View imageView34, @NonNull LinearLayout llReason,
      @NonNull LinearLayout llStars, @NonNull ShapeableImageView sivLogo,
      @NonNull TextView tvDescription, @NonNull TextView tvReason, @NonNull TextView tvTitle) {
    // Each reference is stored once and the fields are final, so a binding always points at the
    // views from the inflation it was bound to.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.chipCalls = chipCalls;
    this.chipDoors = chipDoors;
    this.chipFunc = chipFunc;
    this.chipPlayer = chipPlayer;
    this.clRoot = clRoot;
    this.etComment = etComment;
    this.imageView34 = imageView34;
    this.llReason = llReason;
    this.llStars = llStars;
    this.sivLogo = sivLogo;
    this.tvDescription = tvDescription;
    this.tvReason = tvReason;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout params from, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately with addView, so the
    // inflated root itself is what gets bound.
    View root = inflater.inflate(R.layout.bottom_sheet_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked top to bottom; for example, if btnSend and tvTitle were both missing, the
      // block exits at btnSend and only that name goes into the message.
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chipCalls;
      // findChildViewById infers its return type from this declaration, so a view with this id but
      // another class fails with ClassCastException rather than returning null.
      Chip chipCalls = ViewBindings.findChildViewById(rootView, id);
      if (chipCalls == null) {
        break missingId;
      }

      id = R.id.chipDoors;
      Chip chipDoors = ViewBindings.findChildViewById(rootView, id);
      if (chipDoors == null) {
        break missingId;
      }

      id = R.id.chipFunc;
      Chip chipFunc = ViewBindings.findChildViewById(rootView, id);
      if (chipFunc == null) {
        break missingId;
      }

      id = R.id.chipPlayer;
      Chip chipPlayer = ViewBindings.findChildViewById(rootView, id);
      if (chipPlayer == null) {
        break missingId;
      }

      id = R.id.clRoot;
      LinearLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.imageView34;
      View imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.llStars;
      LinearLayout llStars = ViewBindings.findChildViewById(rootView, id);
      if (llStars == null) {
        break missingId;
      }

      id = R.id.sivLogo;
      ShapeableImageView sivLogo = ViewBindings.findChildViewById(rootView, id);
      if (sivLogo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new BottomSheetReviewBinding((LinearLayout) rootView, btnClose, btnSend, chipCalls,
          chipDoors, chipFunc, chipPlayer, clRoot, etComment, imageView34, llReason, llStars,
          sivLogo, tvDescription, tvReason, tvTitle);
    }
    // id still holds the last id tried, and getResourceName turns that number into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
