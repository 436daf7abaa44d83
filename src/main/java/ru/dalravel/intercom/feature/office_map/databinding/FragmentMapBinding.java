/*
 * Binds the fragment_map layout, whose root is a ClickableMotionLayout, to typed references.
 * inflate feeds the inflated root to bind, which looks up each required id in turn and throws on
 * the first missing one. The bottom sheet is the exception: its view is found by id and then
 * handed to BottomSheetOfficeBinding.bind, so the result exposes the nested binding instead of a
 * bare view. The root serves twice, as getRoot and as motionLayout.
 */
package ru.dalravel.intercom.feature.office_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dalravel.intercom.core.customview.ClickableMotionLayout;
import ru.dalravel.intercom.feature.office_map.R;

public final class FragmentMapBinding implements ViewBinding {
  /**
   * Same object as motionLayout.
   */
  @NonNull
  private final ClickableMotionLayout rootView;

  /**
   * Nested binding built from the view with id bottomSheetOffice. Its own fields give access to
   * the sheet's children.
   */
  @NonNull
  public final BottomSheetOfficeBinding bottomSheetOffice;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final ImageView btnZoomMinus;

  @NonNull
  public final ImageView btnZoomPlus;

  @NonNull
  public final FrameLayout flLocation;

  @NonNull
  public final FrameLayout flStatusBar;

  /**
   * Container that holds a fragment. Only the container view is bound here, not any fragment
   * inside it.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final ClickableMotionLayout motionLayout;

  @NonNull
  public final RecyclerView rvFilter;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout zoomContainer;

  private FragmentMapBinding(@NonNull ClickableMotionLayout rootView,
      @NonNull BottomSheetOfficeBinding bottomSheetOffice, @NonNull ImageView btnLocation,
      @NonNull ImageView btnZoomMinus, @NonNull ImageView btnZoomPlus,
      @NonNull FrameLayout flLocation, @NonNull FrameLayout flStatusBar,
      @NonNull FragmentContainerView map, @NonNull ClickableMotionLayout motionLayout,
      @NonNull RecyclerView rvFilter, @NonNull View shadow, @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout zoomContainer) {
    this.rootView = rootView;
    this.bottomSheetOffice = bottomSheetOffice;
    this.btnLocation = btnLocation;
    this.btnZoomMinus = btnZoomMinus;
    this.btnZoomPlus = btnZoomPlus;
    this.flLocation = flLocation;
    this.flStatusBar = flStatusBar;
    this.map = map;
    this.motionLayout = motionLayout;
    this.rvFilter = rvFilter;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.zoomContainer = zoomContainer;
  }

  @Override
  @NonNull
  public ClickableMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. Attachment happens
    // below only when asked.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error names the missing view.
    int id;
    // Lookups run in this fixed order, and the first null breaks to the throw with id naming that
    // view.
    missingId: {
      id = R.id.bottomSheetOffice;
      // Fetched as a plain View because the next line builds a binding from it rather than storing
      // it.
      View bottomSheetOffice = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOffice == null) {
        break missingId;
      }
      // The nested bind needs a LinearLayout with all the sheet's ids. If one is missing, it
      // throws its own NullPointerException naming that inner id, and none of the views below are
      // checked.
      BottomSheetOfficeBinding binding_bottomSheetOffice = BottomSheetOfficeBinding.bind(bottomSheetOffice);

      id = R.id.btnLocation;
      ImageView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnZoomMinus;
      ImageView btnZoomMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomMinus == null) {
        break missingId;
      }

      id = R.id.btnZoomPlus;
      ImageView btnZoomPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomPlus == null) {
        break missingId;
      }

      id = R.id.flLocation;
      FrameLayout flLocation = ViewBindings.findChildViewById(rootView, id);
      if (flLocation == null) {
        break missingId;
      }

      id = R.id.flStatusBar;
      FrameLayout flStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (flStatusBar == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The cast happens after the map lookup, so a root of the wrong type fails with
      // ClassCastException only when all earlier ids were found.
      ClickableMotionLayout motionLayout = (ClickableMotionLayout) rootView;

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zoomContainer;
      LinearLayout zoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomContainer == null) {
        break missingId;
      }

      return new FragmentMapBinding((ClickableMotionLayout) rootView, binding_bottomSheetOffice,
          btnLocation, btnZoomMinus, btnZoomPlus, flLocation, flStatusBar, map,
          motionLayout, rvFilter, shadow, toolbar, zoomContainer);
    }
    // Reached only through a break, with id holding the id that was not found. For example, id is
    // R.id.toolbar if everything before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
