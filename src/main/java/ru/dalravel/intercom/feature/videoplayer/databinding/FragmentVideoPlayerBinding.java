/*
 * Gives the player screen typed fields for the views of fragment_video_player under a FrameLayout
 * root. bind casts the view it is handed, and the private constructor looks every field up by id
 * once. The fields stay tied to the views found at bind time, and the class holds no other state.
 */
package ru.dalravel.intercom.feature.videoplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import ru.dalravel.intercom.R;

/**
 * Typed references to the views of fragment_video_player that the player screen uses.
 */
public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout clControl;

  /**
   * Typed as a TextView, so only TextView members are reachable through it.
   */
  @NonNull
  public final TextView toolbar;

  @NonNull
  public final Chip chipLive;

  @NonNull
  public final Chip chipDate;

  @NonNull
  public final MaterialButton btnPlaybackSpeed;

  @NonNull
  public final MaterialButton btnOpenDoor;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final LinearLayout llVideoError;

  @NonNull
  public final HorizontalScrollView hsEventTypes;

  @NonNull
  public final LinearLayout llEventTypes;

  /**
   * A RecyclerView shows nothing until a layout manager and adapter are set on it; binding only
   * finds it.
   */
  @NonNull
  public final RecyclerView rvEvents;

  /**
   * Each lookup searches the whole tree under rootView and takes the first match, so ids must be
   * unique there for a field to get the intended view.
   */
  private FragmentVideoPlayerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.playerView = rootView.findViewById(R.id.playerView);
    this.clControl = rootView.findViewById(R.id.clControl);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.chipLive = rootView.findViewById(R.id.chipLive);
    this.chipDate = rootView.findViewById(R.id.chipDate);
    this.btnPlaybackSpeed = rootView.findViewById(R.id.btnPlaybackSpeed);
    this.btnOpenDoor = rootView.findViewById(R.id.btnOpenDoor);
    this.btnDownload = rootView.findViewById(R.id.btnDownload);
    this.llVideoError = rootView.findViewById(R.id.llVideoError);
    this.hsEventTypes = rootView.findViewById(R.id.hsEventTypes);
    this.llEventTypes = rootView.findViewById(R.id.llEventTypes);
    this.rvEvents = rootView.findViewById(R.id.rvEvents);
  }

  /**
   * Returns the view handed to bind, unchanged.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Throws ClassCastException when rootView is not a FrameLayout.
   */
  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    return new FragmentVideoPlayerBinding((FrameLayout) rootView);
  }
}
