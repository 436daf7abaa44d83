/*
 * Binds the activity_player layout, whose root is a FrameLayout, to typed fields for call buttons,
 * playback controls, SIP video surfaces, error and loading views and a confetti view. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves the children in the same
 * alphabetical order as the fields. Twenty-three lookups are required and stop binding with an
 * exception naming the first one absent. Five @Nullable fields stay null when the inflated layout
 * lacks them, so callers must check those before use. flRoot is the root itself rather than a
 * child.
 */
package ru.dalravel.intercom.feature.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.slider.Slider;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import org.linphone.mediastream.video.capture.CaptureTextureView;

import ru.dalravel.intercom.core.customview.OpenDoorButton;
import ru.dalravel.intercom.feature.player.R;

public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * This is the same object as flRoot. getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final AspectRatioFrameLayout aspectRatioPlayer;

  @NonNull
  public final ExtendedFloatingActionButton btnAcceptCall;

  @NonNull
  public final ExtendedFloatingActionButton btnEndCall;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnFullscreen;

  @NonNull
  public final FloatingActionButton btnMic;

  @NonNull
  public final OpenDoorButton btnOpenDoor;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final MaterialButton btnRefreshStream;

  @NonNull
  public final ImageView btnRewind;

  @Nullable
  public final ImageView btnToolbarBack;

  @NonNull
  public final ConstraintLayout clCallButtons;

  @Nullable
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clPlayerControls;

  @NonNull
  public final View contentRoot;

  @NonNull
  public final FrameLayout flPlayer;

  /**
   * This is not a child view: bind stores the root here, so flRoot and getRoot() are the same
   * instance.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final LinearLayout llVideoError;

  @NonNull
  public final View overlay;

  @NonNull
  public final ProgressBar progressVideoLoading;

  @NonNull
  public final Slider sliderTimeline;

  /**
   * This field is typed as TextView, so a layout that gives the toolbar id a view of another type
   * fails the implicit cast in bind.
   */
  @Nullable
  public final TextView toolbar;

  @NonNull
  public final CaptureTextureView tvSipPreview;

  @NonNull
  public final CaptureTextureView tvSipVideo;

  @Nullable
  public final TextView tvTimeDivider;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final PlayerView vvStream;

  /**
   * The arguments follow the alphabetical field order. A new view has to be added at the matching
   * position in the field list, this signature, its assignment and the constructor call in bind.
   */
  private ActivityPlayerBinding(@NonNull FrameLayout rootView,
      @Nullable AspectRatioFrameLayout aspectRatioPlayer,
      @NonNull ExtendedFloatingActionButton btnAcceptCall, @NonNull ExtendedFloatingActionButton btnEndCall,
      @NonNull ImageView btnForward, @NonNull ImageView btnFullscreen,
      @NonNull FloatingActionButton btnMic, @NonNull OpenDoorButton btnOpenDoor,
      @NonNull ImageView btnPlay, @NonNull MaterialButton btnRefreshStream,
      @NonNull ImageView btnRewind, @Nullable ImageView btnToolbarBack,
      @NonNull ConstraintLayout clCallButtons, @Nullable ConstraintLayout clPlayer,
      @NonNull ConstraintLayout clPlayerControls, @NonNull View contentRoot,
      @NonNull FrameLayout flPlayer, @NonNull FrameLayout flRoot,
      @NonNull KonfettiView konfettiView, @NonNull LinearLayout llVideoError,
      @NonNull View overlay, @NonNull ProgressBar progressVideoLoading,
      @NonNull Slider sliderTimeline, @Nullable TextView toolbar,
      @NonNull CaptureTextureView tvSipPreview, @NonNull CaptureTextureView tvSipVideo,
      @Nullable TextView tvTimeDivider, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart, @NonNull PlayerView vvStream) {
    this.rootView = rootView;
    this.aspectRatioPlayer = aspectRatioPlayer;
    this.btnAcceptCall = btnAcceptCall;
    this.btnEndCall = btnEndCall;
    this.btnForward = btnForward;
    this.btnFullscreen = btnFullscreen;
    this.btnMic = btnMic;
    this.btnOpenDoor = btnOpenDoor;
    this.btnPlay = btnPlay;
    this.btnRefreshStream = btnRefreshStream;
    this.btnRewind = btnRewind;
    this.btnToolbarBack = btnToolbarBack;
    this.clCallButtons = clCallButtons;
    this.clPlayer = clPlayer;
    this.clPlayerControls = clPlayerControls;
    this.contentRoot = contentRoot;
    this.flPlayer = flPlayer;
    this.flRoot = flRoot;
    this.konfettiView = konfettiView;
    this.llVideoError = llVideoError;
    this.overlay = overlay;
    this.progressVideoLoading = progressVideoLoading;
    this.sliderTimeline = sliderTimeline;
    this.toolbar = toolbar;
    this.tvSipPreview = tvSipPreview;
    this.tvSipVideo = tvSipVideo;
    this.tvTimeDivider = tvTimeDivider;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.vvStream = vvStream;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind always gets the inflated root, never the parent
    // that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup is checked right after it runs, so when the block is left, id names
   * exactly the view that failed.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // The first required view that is missing leaves the block; its id is reported below.
    // Views not present in every layout variant are looked up without a check.
    int id;
    missingId: {
      // No id is assigned here. An absent optional view never causes the exception, and id keeps
      // the value of the last required lookup.
      AspectRatioFrameLayout aspectRatioPlayer = ViewBindings.findChildViewById(rootView, R.id.aspectRatioPlayer);

      id = R.id.btnAcceptCall;
      ExtendedFloatingActionButton btnAcceptCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptCall == null) {
        break missingId;
      }

      id = R.id.btnEndCall;
      ExtendedFloatingActionButton btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btnForward;
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnFullscreen;
      ImageView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnMic;
      FloatingActionButton btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btnOpenDoor;
      OpenDoorButton btnOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDoor == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnRefreshStream;
      MaterialButton btnRefreshStream = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshStream == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      // A null result is passed through to the nullable field unchanged.
      ImageView btnToolbarBack = ViewBindings.findChildViewById(rootView, R.id.btnToolbarBack);

      id = R.id.clCallButtons;
      ConstraintLayout clCallButtons = ViewBindings.findChildViewById(rootView, id);
      if (clCallButtons == null) {
        break missingId;
      }

      // As with btnToolbarBack, null is kept and stored in the field.
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, R.id.clPlayer);

      id = R.id.clPlayerControls;
      ConstraintLayout clPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerControls == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      View contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.flPlayer;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      // This cast runs between the required lookups. A root that is not a FrameLayout throws
      // ClassCastException here, after flPlayer and before konfettiView is checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.llVideoError;
      LinearLayout llVideoError = ViewBindings.findChildViewById(rootView, id);
      if (llVideoError == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressVideoLoading;
      ProgressBar progressVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressVideoLoading == null) {
        break missingId;
      }

      id = R.id.sliderTimeline;
      Slider sliderTimeline = ViewBindings.findChildViewById(rootView, id);
      if (sliderTimeline == null) {
        break missingId;
      }

      // The result may be null, and a view with this id that is not a TextView fails the implicit
      // cast.
      TextView toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      id = R.id.tvSipPreview;
      CaptureTextureView tvSipPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvSipPreview == null) {
        break missingId;
      }

      id = R.id.tvSipVideo;
      CaptureTextureView tvSipVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSipVideo == null) {
        break missingId;
      }

      // This optional lookup sits between tvSipVideo and tvTimeEnd to keep the alphabetical order.
      TextView tvTimeDivider = ViewBindings.findChildViewById(rootView, R.id.tvTimeDivider);

      id = R.id.tvTimeEnd;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tvTimeStart;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.vvStream;
      PlayerView vvStream = ViewBindings.findChildViewById(rootView, id);
      if (vvStream == null) {
        break missingId;
      }

      // The root is cast again for rootView. flRoot already passed the same cast, so this one
      // cannot fail.
      return new ActivityPlayerBinding((FrameLayout) rootView, aspectRatioPlayer, btnAcceptCall,
          btnEndCall, btnForward, btnFullscreen, btnMic, btnOpenDoor, btnPlay, btnRefreshStream,
          btnRewind, btnToolbarBack, clCallButtons, clPlayer, clPlayerControls, contentRoot,
          flPlayer, flRoot, konfettiView, llVideoError, overlay, progressVideoLoading, sliderTimeline,
          toolbar, tvSipPreview, tvSipVideo, tvTimeDivider, tvTimeEnd, tvTimeStart, vvStream);
    }
    // For example, if both btnMic and tvTimeEnd are missing, binding stops at btnMic: only its
    // resource name appears in the message and tvTimeEnd is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
