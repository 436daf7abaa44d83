package ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

/**
 * Mode 0 makes the button visible when the animation starts. Any other mode makes it GONE when
 * the animation ends. Repeats are ignored.
 */
public final class ButtonVisibilityListener implements Animation.AnimationListener {

    public final int mode;

    public final Button button;

    public ButtonVisibilityListener(int mode, Button button) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                this.button.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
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
                this.button.setVisibility(View.VISIBLE);
                break;
        }
    }
}
