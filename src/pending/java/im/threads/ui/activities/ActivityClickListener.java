/*
 * Forwards a view click to a static method on ConsultActivity or ImagesActivity, chosen by the
 * selector, passing the stored activity and the clicked view.
 */
package im.threads.ui.activities;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    // Chooses which activity callback handles the click
    public final int selector;

    public ActivityClickListener(BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Values other than 0 cast the activity to ImagesActivity, so the wrong activity type
        // throws ClassCastException at click time.
        switch (selector) {
            case 0:
                ConsultActivity.h((ConsultActivity) activity, view);
                break;
            default:
                ImagesActivity.i((ImagesActivity) activity, view);
                break;
        }

    }
}
