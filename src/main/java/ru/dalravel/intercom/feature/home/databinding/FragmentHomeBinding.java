/*
 * Binds the home screen layout R.layout.fragment_home to one object holding a typed, non-null
 * reference to each required view in it. Both inflate overloads inflate that layout and pass the
 * result to bind, which looks each view up by id in a fixed order. bind calls the private
 * constructor only when every lookup succeeds. The first lookup that returns null stops the search
 * and throws a NullPointerException naming that view's resource, so a caller gets either a
 * complete binding or an exception, never a partly filled one. All fields are final, so once built
 * they keep pointing at the same view instances.
 */
package ru.dalravel.intercom.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import ru.dalravel.intercom.core.customview.SupportContactView;
import ru.dalravel.intercom.feature.home.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The inflated layout root, which bind requires to be a FrameLayout; the same instance is also
   * stored in flParent, so both fields refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public view field is final and set once in the constructor, and bind only reaches that
   * constructor after each view was found, so none of them is null in a built binding.
   */
  @NonNull
  public final MaterialButton btnAddAddress;

  @NonNull
  public final MaterialButton btnBannerOpen;

  @NonNull
  public final MaterialButton btnLeaveRequest;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final TextView btnTrial;

  @NonNull
  public final TextView btnTrialExtend;

  @NonNull
  public final MaterialCardView cardBanner;

  @NonNull
  public final ConstraintLayout clCamerasHeader;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ConstraintLayout clGateHeader;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clTrial;

  @NonNull
  public final SupportContactView cvSupport;

  @NonNull
  public final FrameLayout flAdvIcon;

  /**
   * Not looked up by id: bind stores the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final FrameLayout flScreenData;

  @NonNull
  public final Guideline guidelineEmpty;

  @NonNull
  public final Guideline guidelineError;

  @NonNull
  public final ShapeableImageView ivAdvIcon;

  @NonNull
  public final ImageView ivCamerasChevron;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final ImageView ivErrorState;

  @NonNull
  public final ImageView ivGatesChevron;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final LinearLayout llCameras;

  @NonNull
  public final LinearLayout llGates;

  @NonNull
  public final LinearLayout llGatesAndCameras;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final NestedScrollView nsvScreenData;

  @NonNull
  public final RecyclerView rvCameras;

  @NonNull
  public final RecyclerView rvGates;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBannerDescription;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvCamerasHeader;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvGates;

  @NonNull
  public final TextView tvLeaveRequest;

  @NonNull
  public final TextView tvTrial;

  /**
   * Private, so bind is the only way to get an instance. It takes the views in the order the
   * fields are declared and only stores them, with no lookups or checks of its own.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnAddAddress,
      @NonNull MaterialButton btnBannerOpen, @NonNull MaterialButton btnLeaveRequest,
      @NonNull MaterialButton btnRefresh, @NonNull TextView btnTrial,
      @NonNull TextView btnTrialExtend, @NonNull MaterialCardView cardBanner,
      @NonNull ConstraintLayout clCamerasHeader, @NonNull ConstraintLayout clEmpty,
      @NonNull ConstraintLayout clError, @NonNull ConstraintLayout clGateHeader,
      @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout clTrial,
      @NonNull SupportContactView cvSupport, @NonNull FrameLayout flAdvIcon,
      @NonNull FrameLayout flParent, @NonNull FrameLayout flScreenData,
      @NonNull Guideline guidelineEmpty, @NonNull Guideline guidelineError,
      @NonNull ShapeableImageView ivAdvIcon, @NonNull ImageView ivCamerasChevron,
      @NonNull ImageView ivEmptyState, @NonNull ImageView ivErrorState,
      @NonNull ImageView ivGatesChevron, @NonNull ImageView ivMenu,
      @NonNull KonfettiView konfettiView, @NonNull LinearLayout llCameras,
      @NonNull LinearLayout llGates, @NonNull LinearLayout llGatesAndCameras,
      @NonNull LinearLayout llParent, @NonNull NestedScrollView nsvScreenData,
      @NonNull RecyclerView rvCameras, @NonNull RecyclerView rvGates,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Space space,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAppVersion,
      @NonNull TextView tvBannerDescription, @NonNull TextView tvBannerTitle,
      @NonNull TextView tvCamerasHeader, @NonNull TextView tvEmptyMessage,
      @NonNull TextView tvEmptyTitle, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle, @NonNull TextView tvGates, @NonNull TextView tvLeaveRequest,
      @NonNull TextView tvTrial) {
    this.rootView = rootView;
    this.btnAddAddress = btnAddAddress;
    this.btnBannerOpen = btnBannerOpen;
    this.btnLeaveRequest = btnLeaveRequest;
    this.btnRefresh = btnRefresh;
    this.btnTrial = btnTrial;
    this.btnTrialExtend = btnTrialExtend;
    this.cardBanner = cardBanner;
    this.clCamerasHeader = clCamerasHeader;
    this.clEmpty = clEmpty;
    this.clError = clError;
    this.clGateHeader = clGateHeader;
    this.clToolbar = clToolbar;
    this.clTrial = clTrial;
    this.cvSupport = cvSupport;
    this.flAdvIcon = flAdvIcon;
    this.flParent = flParent;
    this.flScreenData = flScreenData;
    this.guidelineEmpty = guidelineEmpty;
    this.guidelineError = guidelineError;
    this.ivAdvIcon = ivAdvIcon;
    this.ivCamerasChevron = ivCamerasChevron;
    this.ivEmptyState = ivEmptyState;
    this.ivErrorState = ivErrorState;
    this.ivGatesChevron = ivGatesChevron;
    this.ivMenu = ivMenu;
    this.konfettiView = konfettiView;
    this.llCameras = llCameras;
    this.llGates = llGates;
    this.llGatesAndCameras = llGatesAndCameras;
    this.llParent = llParent;
    this.nsvScreenData = nsvScreenData;
    this.rvCameras = rvCameras;
    this.rvGates = rvGates;
    this.shimmerLayout = shimmerLayout;
    this.space = space;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvBannerDescription = tvBannerDescription;
    this.tvBannerTitle = tvBannerTitle;
    this.tvCamerasHeader = tvCamerasHeader;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.tvGates = tvGates;
    this.tvLeaveRequest = tvLeaveRequest;
    this.tvTrial = tvTrial;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater creates no
   * layout params for the root, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so the root gets layout params generated by that parent.
   * Attachment is always deferred because with attachToRoot false inflate returns the layout root
   * itself, which is what bind casts to FrameLayout.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from a root view already inflated from fragment_home. Views are checked in
   * field order and the object is constructed only if all are found; rootView must be a
   * FrameLayout, otherwise the flParent cast throws ClassCastException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error names the first missing one.
    int id;
    // Labelled block: each break missingId skips the return and lands on the error path after the
    // block, so the block can only finish normally through that return.
    missingId: {
      id = R.id.btnAddAddress;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // Its generic result is cast on assignment, so a view with the right id but an incompatible
      // type throws ClassCastException here rather than reaching the null check.
      MaterialButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAddress == null) {
        break missingId;
      }

      id = R.id.btnBannerOpen;
      MaterialButton btnBannerOpen = ViewBindings.findChildViewById(rootView, id);
      // Example: if btnAddAddress was found and this lookup fails, id is R.id.btnBannerOpen when
      // the break runs, so the message names btnBannerOpen and the later views are never checked.
      if (btnBannerOpen == null) {
        break missingId;
      }

      id = R.id.btnLeaveRequest;
      MaterialButton btnLeaveRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaveRequest == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnTrial;
      TextView btnTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnTrial == null) {
        break missingId;
      }

      id = R.id.btnTrialExtend;
      TextView btnTrialExtend = ViewBindings.findChildViewById(rootView, id);
      if (btnTrialExtend == null) {
        break missingId;
      }

      id = R.id.cardBanner;
      MaterialCardView cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.clCamerasHeader;
      ConstraintLayout clCamerasHeader = ViewBindings.findChildViewById(rootView, id);
      if (clCamerasHeader == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.clError;
      ConstraintLayout clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.clGateHeader;
      ConstraintLayout clGateHeader = ViewBindings.findChildViewById(rootView, id);
      if (clGateHeader == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clTrial;
      ConstraintLayout clTrial = ViewBindings.findChildViewById(rootView, id);
      if (clTrial == null) {
        break missingId;
      }

      id = R.id.cvSupport;
      SupportContactView cvSupport = ViewBindings.findChildViewById(rootView, id);
      if (cvSupport == null) {
        break missingId;
      }

      id = R.id.flAdvIcon;
      FrameLayout flAdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (flAdvIcon == null) {
        break missingId;
      }

      // flParent is the root itself, so there is no lookup and id stays unchanged. A root that is
      // not a FrameLayout throws ClassCastException here, before the remaining views are checked.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.flScreenData;
      FrameLayout flScreenData = ViewBindings.findChildViewById(rootView, id);
      if (flScreenData == null) {
        break missingId;
      }

      id = R.id.guidelineEmpty;
      Guideline guidelineEmpty = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEmpty == null) {
        break missingId;
      }

      id = R.id.guidelineError;
      Guideline guidelineError = ViewBindings.findChildViewById(rootView, id);
      if (guidelineError == null) {
        break missingId;
      }

      id = R.id.ivAdvIcon;
      ShapeableImageView ivAdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvIcon == null) {
        break missingId;
      }

      id = R.id.ivCamerasChevron;
      ImageView ivCamerasChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivCamerasChevron == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.ivErrorState;
      ImageView ivErrorState = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorState == null) {
        break missingId;
      }

      id = R.id.ivGatesChevron;
      ImageView ivGatesChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivGatesChevron == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.llCameras;
      LinearLayout llCameras = ViewBindings.findChildViewById(rootView, id);
      if (llCameras == null) {
        break missingId;
      }

      id = R.id.llGates;
      LinearLayout llGates = ViewBindings.findChildViewById(rootView, id);
      if (llGates == null) {
        break missingId;
      }

      id = R.id.llGatesAndCameras;
      LinearLayout llGatesAndCameras = ViewBindings.findChildViewById(rootView, id);
      if (llGatesAndCameras == null) {
        break missingId;
      }

      id = R.id.llParent;
      // llParent is a child found by id, unlike flParent, which is the root.
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.nsvScreenData;
      NestedScrollView nsvScreenData = ViewBindings.findChildViewById(rootView, id);
      if (nsvScreenData == null) {
        break missingId;
      }

      id = R.id.rvCameras;
      RecyclerView rvCameras = ViewBindings.findChildViewById(rootView, id);
      if (rvCameras == null) {
        break missingId;
      }

      id = R.id.rvGates;
      RecyclerView rvGates = ViewBindings.findChildViewById(rootView, id);
      if (rvGates == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TextView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvBannerDescription;
      TextView tvBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDescription == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tvCamerasHeader;
      TextView tvCamerasHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCamerasHeader == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvGates;
      TextView tvGates = ViewBindings.findChildViewById(rootView, id);
      if (tvGates == null) {
        break missingId;
      }

      id = R.id.tvLeaveRequest;
      TextView tvLeaveRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveRequest == null) {
        break missingId;
      }

      id = R.id.tvTrial;
      // tvTrial is the last required view; once it is found, every local above is non-null and the
      // block returns.
      TextView tvTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvTrial == null) {
        break missingId;
      }

      // Casts rootView again for the root field; the flParent cast has already succeeded by this
      // point, so this one cannot fail and both fields hold the same object.
      return new FragmentHomeBinding((FrameLayout) rootView, btnAddAddress, btnBannerOpen,
          btnLeaveRequest, btnRefresh, btnTrial, btnTrialExtend, cardBanner, clCamerasHeader,
          clEmpty, clError, clGateHeader, clToolbar, clTrial, cvSupport, flAdvIcon, flParent,
          flScreenData, guidelineEmpty, guidelineError, ivAdvIcon, ivCamerasChevron, ivEmptyState,
          ivErrorState, ivGatesChevron, ivMenu, konfettiView, llCameras, llGates,
          llGatesAndCameras, llParent, nsvScreenData, rvCameras, rvGates, shimmerLayout, space,
          swipeRefresh, toolbar, toolbarTitle, tvAppVersion, tvBannerDescription, tvBannerTitle,
          tvCamerasHeader, tvEmptyMessage, tvEmptyTitle, tvErrorMessage, tvErrorTitle, tvGates,
          tvLeaveRequest, tvTrial);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, for example one ending in id/btnRefresh, and throws
    // Resources.NotFoundException itself if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result; the message appends the
    // resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
