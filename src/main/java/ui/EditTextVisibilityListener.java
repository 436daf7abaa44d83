package ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

/**
 * Mode 0 shows the view when the animation starts. Other modes set it to GONE when the
 * animation ends, which frees its layout space.
 */
public final class EditTextVisibilityListener implements Animation.AnimationListener {

    public final int mode;

    public final View view;

    public EditTextVisibilityListener(int mode, View view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                break;
            default:
                this.view.setVisibility(View.GONE);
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
                ((EditText) this.view).setVisibility(View.VISIBLE);
                break;
        }
    }
}
