/*
 * Turns device orientation readings into orientation requests on the video player fragment, but
 * only while the system auto-rotate setting is on. Each reading queries the setting again, so
 * turning it off takes effect at the next callback, which then clears the fragment's pending
 * orientation request.
 */
package app.player.ui;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

public final class AutoRotateListener extends OrientationEventListener {
    public final VideoPlayerFragment fragment;

    public AutoRotateListener(VideoPlayerFragment videoPlayerFragment, Context context) {
        super(context);
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        VideoPlayerFragment fragment = this.fragment;
        // A missing setting reads as 0, which falls through to clearing the request.
        int autoRotate = Settings.System.getInt(fragment.requireContext().getContentResolver(), "accelerometer_rotation", 0);
        Integer orientation = null;
        // follow the sensor only while system auto-rotation is on
        if (autoRotate == 1) {
            // The bands are half-open: 245 to 295 gives 0, 65 to 115 gives 8, and 0 to 25 or 335
            // to 360 gives 1. A reading of 150, or a negative one, matches no band and changes
            // nothing.
            if (245 <= degrees && degrees < 296) {
                orientation = 0;
            } else if (65 <= degrees && degrees < 116) {
                orientation = 8;
            } else if (degrees >= 0 && degrees < 26 || 335 <= degrees && degrees < 361) {
                orientation = 1;
            }
            if (orientation != null) {
                int value = orientation;
                if (value != 0) {
                    if (value == 1) {
                        fragment.setOrientation(value, "PORTRAIT");
                        return;
                    }
                    if (value == 8) {
                        fragment.setOrientation(value, "LAND");
                        return;
                    }
                } else {
                    // Both 0 and 8 are sent with the label LAND, so the label alone does not tell
                    // them apart.
                    fragment.setOrientation(value, "LAND");
                }
            }
            return;
        }
        fragment.orientationRequest = null;
    }
}
