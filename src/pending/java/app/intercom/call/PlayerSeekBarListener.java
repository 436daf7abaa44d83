/*
 * Ties the player's seek slider to playback. While the user drags, the activity's isServiceBound
 * flag is true. On release the flag drops back to false and the view model seeks to the slider
 * position.
 */
package app.intercom.call;

import com.google.android.material.slider.BaseOnSliderTouchListener;
import com.google.android.material.slider.Slider;

import ru.dalravel.intercom.feature.player.impl.PlayerActivity;

public final class PlayerSeekBarListener implements BaseOnSliderTouchListener {
    public final PlayerActivity activity;

    public PlayerSeekBarListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onStartTrackingTouch(Object obj) {
        Slider slider = (Slider) obj;
        this.activity.isServiceBound = true;
    }

    @Override
    public void onStopTrackingTouch(Object obj) {
        Slider slider = (Slider) obj;
        this.activity.isServiceBound = false;
        // The float value is truncated toward zero before seeking, so 12.9 seeks to 12.
        this.activity.getViewModel().seekTo((long) slider.getValue());
    }
}
