/*
 * Runnable that performs one deferred step on the video player fragment, picked by the mode fixed
 * at construction.
 */
package app.player.ui;

import kotlin.reflect.KProperty;

import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

/** Mode 0 hides the controls, mode 1 marks the menu as closed. */
public final class ControlsHider implements Runnable {
    /**
     * Any value other than 0 runs the second branch.
     */
    public final int mode;
    public final VideoPlayerFragment fragment;

    public ControlsHider(VideoPlayerFragment videoPlayerFragment, int mode) {
        this.mode = mode;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public void run() {
        int mode = this.mode;
        VideoPlayerFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    KProperty[] properties = VideoPlayerFragment.delegatedProperties;
                    fragment.getBinding().controls.setVisibility(8);
                    return;
                }
            default:
                {
                    KProperty[] properties = VideoPlayerFragment.delegatedProperties;
                    // Writes false under the key isMenuShown, so any code that reads that key
                    // afterwards sees the menu as closed.
                    fragment.getViewModel().savedState.save(Boolean.FALSE, "isMenuShown");
                    return;
                }
        }
    }
}
