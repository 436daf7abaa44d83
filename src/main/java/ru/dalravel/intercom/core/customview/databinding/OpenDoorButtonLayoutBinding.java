/*
 * Gives typed access to open_door_button_layout, a frame holding an image and a circular progress
 * indicator. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * the three children by id and throws, naming the first one that is missing.
 */
package ru.dalravel.intercom.core.customview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.dalravel.intercom.core.customview.R;

public final class OpenDoorButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flOpenDoor;

  @NonNull
  public final ImageView imgOpenDoor;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Only bind calls this constructor, once all three children are found, so none of the fields is
   * null.
   */
  private OpenDoorButtonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOpenDoor, @NonNull ImageView imgOpenDoor,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.flOpenDoor = flOpenDoor;
    this.imgOpenDoor = imgOpenDoor;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenDoorButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenDoorButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params without attaching it. Attaching
    // happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.open_door_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenDoorButtonLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // flOpenDoor is looked up among the root's children, apart from the root frame, and is
      // checked first, so it is the one reported when all are missing.
      id = R.id.flOpenDoor;
      FrameLayout flOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (flOpenDoor == null) {
        break missingId;
      }

      id = R.id.imgOpenDoor;
      ImageView imgOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenDoor == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of another type throws even after every
      // child is found.
      return new OpenDoorButtonLayoutBinding((FrameLayout) rootView, flOpenDoor, imgOpenDoor,
          progress);
    }
    // This is reached only by a break, with id holding the child id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
