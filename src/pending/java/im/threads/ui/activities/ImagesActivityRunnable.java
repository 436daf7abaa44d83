/*
 * When run is called, runs one of two static ImagesActivity methods on the stored activity; the
 * selector set at construction picks which one.
 */
package im.threads.ui.activities;

import bn.a_2;

public final class ImagesActivityRunnable implements a_2 {
    public final ImagesActivity activity;
    // Chooses which activity callback is run
    public final int selector;

    public ImagesActivityRunnable(ImagesActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only 0 selects l; every other value runs m.
        switch (selector) {
            case 0:
                ImagesActivity.l(activity);
            break;
            default:
                ImagesActivity.m(activity);
            break;
        }

    }
}
