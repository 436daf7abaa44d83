package ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Mode 0 makes the layout visible when the animation starts. Any other mode sets it to GONE when
 * the animation ends, so it no longer takes space.
 */
public final class LinearLayoutVisibilityListener implements Animation.AnimationListener {

    public final int mode;

    public final LinearLayout layout;

    public LinearLayoutVisibilityListener(LinearLayout linearLayout, int mode) {
        this.mode = mode;
        this.layout = linearLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                this.layout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Repeats never change visibility in any mode.
        switch (this.mode) {
            case 0:
            default:
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                this.layout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
