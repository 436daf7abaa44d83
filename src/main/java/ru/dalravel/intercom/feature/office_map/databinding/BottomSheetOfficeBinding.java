/*
 * Binds the bottom_sheet_office layout to typed references. inflate builds the view tree and hands
 * its root to bind, which casts the root to LinearLayout, looks up twenty-two descendant views by
 * id in a fixed order, and passes them all to the private constructor. The finished object only
 * holds references to views that already exist, so it shares them with the view hierarchy and with
 * any code that changes them. A missing id stops bind at the first failure with a
 * NullPointerException naming that id. Other bindings, such as FragmentMapBinding, also call bind
 * on the included sheet found in their own layout.
 */
package ru.dalravel.intercom.feature.office_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.dalravel.intercom.feature.office_map.R;

public final class BottomSheetOfficeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as bottomSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root view itself rather than from an id lookup, so it never differs from
   * getRoot().
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView btnPhoneNumber;

  @NonNull
  public final ImageView btnRoute;

  @NonNull
  public final ConstraintLayout clSaturday;

  @NonNull
  public final ConstraintLayout clSunday;

  @NonNull
  public final ConstraintLayout clWorkWeekday;

  @NonNull
  public final FrameLayout flRoute;

  @NonNull
  public final NestedScrollView infoContainer;

  @NonNull
  public final ImageView ivBottomSheetTop;

  /**
   * Found by id only. No adapter or layout manager is set here, so the caller must attach them
   * before any items show.
   */
  @NonNull
  public final RecyclerView rvServicesList;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOfficeName;

  @NonNull
  public final TextView tvOpenStatus;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSaturday;

  @NonNull
  public final TextView tvSaturdayTime;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvServices;

  @NonNull
  public final TextView tvSunday;

  @NonNull
  public final TextView tvSundayTime;

  @NonNull
  public final TextView tvWorkWeekday;

  @NonNull
  public final TextView tvWorkWeekdayTime;

  /**
   * Private, so instances come only from bind, which has already found every argument. It stores
   * the references without checking them again.
   */
  private BottomSheetOfficeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull TextView btnPhoneNumber,
      @NonNull ImageView btnRoute, @NonNull ConstraintLayout clSaturday,
      @NonNull ConstraintLayout clSunday, @NonNull ConstraintLayout clWorkWeekday,
      @NonNull FrameLayout flRoute, @NonNull NestedScrollView infoContainer,
      @NonNull ImageView ivBottomSheetTop, @NonNull RecyclerView rvServicesList,
      @NonNull TextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvOfficeName,
      @NonNull TextView tvOpenStatus, @NonNull TextView tvPhone, @NonNull TextView tvSaturday,
      @NonNull TextView tvSaturdayTime, @NonNull TextView tvSchedule, @NonNull TextView tvServices,
      @NonNull TextView tvSunday, @NonNull TextView tvSundayTime, @NonNull TextView tvWorkWeekday,
      @NonNull TextView tvWorkWeekdayTime) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnPhoneNumber = btnPhoneNumber;
    this.btnRoute = btnRoute;
    this.clSaturday = clSaturday;
    this.clSunday = clSunday;
    this.clWorkWeekday = clWorkWeekday;
    this.flRoute = flRoute;
    this.infoContainer = infoContainer;
    this.ivBottomSheetTop = ivBottomSheetTop;
    this.rvServicesList = rvServicesList;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvOfficeName = tvOfficeName;
    this.tvOpenStatus = tvOpenStatus;
    this.tvPhone = tvPhone;
    this.tvSaturday = tvSaturday;
    this.tvSaturdayTime = tvSaturdayTime;
    this.tvSchedule = tvSchedule;
    this.tvServices = tvServices;
    this.tvSunday = tvSunday;
    this.tvSundayTime = tvSundayTime;
    this.tvWorkWeekday = tvWorkWeekday;
    this.tvWorkWeekdayTime = tvWorkWeekdayTime;
  }

  /**
   * Returns the LinearLayout handed to bind, which is the view to add to a window or parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add it.
   */
  @NonNull
  public static BottomSheetOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and null, parent.addView
   * throws NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static BottomSheetOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below. The parent is then used only to
    // build fitting layout params, and bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_office, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LinearLayout. Throws NullPointerException on
   * the first required id not found among its descendants, and later ids are then not checked.
   */
  @NonNull
  public static BottomSheetOfficeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error names the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still set to the
    // missing view. Success returns from inside the block, so the throw is reached only on
    // failure.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // rather than with the missing-id message.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      // id must be assigned before each lookup; otherwise a failure would report the previous
      // view's name.
      id = R.id.btnPhoneNumber;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when nothing matches.
      TextView btnPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneNumber == null) {
        break missingId;
      }

      id = R.id.btnRoute;
      ImageView btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.clSaturday;
      ConstraintLayout clSaturday = ViewBindings.findChildViewById(rootView, id);
      if (clSaturday == null) {
        break missingId;
      }

      id = R.id.clSunday;
      ConstraintLayout clSunday = ViewBindings.findChildViewById(rootView, id);
      if (clSunday == null) {
        break missingId;
      }

      id = R.id.clWorkWeekday;
      ConstraintLayout clWorkWeekday = ViewBindings.findChildViewById(rootView, id);
      if (clWorkWeekday == null) {
        break missingId;
      }

      id = R.id.flRoute;
      FrameLayout flRoute = ViewBindings.findChildViewById(rootView, id);
      if (flRoute == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      NestedScrollView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.ivBottomSheetTop;
      ImageView ivBottomSheetTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSheetTop == null) {
        break missingId;
      }

      id = R.id.rvServicesList;
      RecyclerView rvServicesList = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesList == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvOfficeName;
      TextView tvOfficeName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeName == null) {
        break missingId;
      }

      id = R.id.tvOpenStatus;
      TextView tvOpenStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenStatus == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSaturday;
      TextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tvSaturdayTime;
      TextView tvSaturdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturdayTime == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvServices;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      id = R.id.tvSunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tvSundayTime;
      TextView tvSundayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSundayTime == null) {
        break missingId;
      }

      id = R.id.tvWorkWeekday;
      TextView tvWorkWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkWeekday == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all twenty-two views were found.
      id = R.id.tvWorkWeekdayTime;
      TextView tvWorkWeekdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkWeekdayTime == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already passed as bottomSheet.
      return new BottomSheetOfficeBinding((LinearLayout) rootView, bottomSheet, btnPhoneNumber,
          btnRoute, clSaturday, clSunday, clWorkWeekday, flRoute, infoContainer, ivBottomSheetTop,
          rvServicesList, tvAddress, tvDistance, tvOfficeName, tvOpenStatus, tvPhone, tvSaturday,
          tvSaturdayTime, tvSchedule, tvServices, tvSunday, tvSundayTime, tvWorkWeekday,
          tvWorkWeekdayTime);
    }
    // getResourceName yields a package:type/entry name. For example, if every view up to
    // tvOpenStatus exists but tvPhone does not, id is R.id.tvPhone and the message ends with
    // id/tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
