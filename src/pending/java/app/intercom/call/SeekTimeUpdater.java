/*
 * Coroutine body that pushes a time value into the activity's seek slider and text views. Mode 0
 * treats the value as the track length and sets the slider's upper bound and the duration text.
 * Mode 1 treats it as the current position and sets the slider and position text, and in one case
 * it also seeks the view model. create stores the incoming number in time, and invoke runs the new
 * instance at once without suspending and returns Unit.
 */
package app.intercom.call;

import android.widget.TextView;

import androidx.media3.exoplayer.g0_2;

import app.player.databinding.ActivityPlayerBinding;

import com.google.android.material.slider.Slider;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import ru.dalravel.intercom.feature.player.impl.PlayerActivity;

/** Mode 0 applies the track duration, mode 1 the current playback position. */
public final class SeekTimeUpdater extends SuspendLambda implements Function2 {
    /**
     * Holds the value this run works on, set in create from the collected number as a long.
     */
    public long time;
    public final int mode;
    public final PlayerActivity activity;

    public SeekTimeUpdater(PlayerActivity activity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Any mode other than 0 behaves as mode 1.
        switch (this.mode) {
            case 0:
                {
                    SeekTimeUpdater updater = new SeekTimeUpdater(this.activity, continuation, 0);
                    updater.time = ((Number) value).longValue();
                    return updater;
                }
            default:
                {
                    SeekTimeUpdater updater = new SeekTimeUpdater(this.activity, continuation, 1);
                    updater.time = ((Number) value).longValue();
                    return updater;
                }
        }
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        int mode = this.mode;
        Number number = (Number) value;
        switch (mode) {
            case 0:
                {
                    long longValue = number.longValue();
                    Continuation completion = (Continuation) continuation;
                    SeekTimeUpdater updater = (SeekTimeUpdater) create(Long.valueOf(longValue), completion);
                    Unit unit = Unit.INSTANCE;
                    updater.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    long longValue = number.longValue();
                    Continuation completion = (Continuation) continuation;
                    SeekTimeUpdater updater = (SeekTimeUpdater) create(Long.valueOf(longValue), completion);
                    Unit unit = Unit.INSTANCE;
                    updater.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        PlayerActivity activity = this.activity;
        long time = this.time;
        switch (mode) {
            case 0:
                {
                    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows a failure the coroutine was resumed with before any view is
                    // touched.
                    ResultKt.throwOnFailure(result);
                    KProperty[] properties = PlayerActivity.delegatedProperties;
                    ActivityPlayerBinding binding = activity.getBinding();
                    // A zero or negative length is ignored, which leaves the previous slider bound
                    // and text in place.
                    if (time > 0L) {
                        try {
                            binding.seekSlider.setValueTo(time);
                            TextView durationText = binding.durationText;
                            // The text shows time / 60 % 60 and time % 60, so 125 gives 2 and 5.
                            // 3725 also gives 2 and 5, because 3725 / 60 is 62 and 62 % 60 is 2,
                            // so whole multiples of 3600 drop out.
                            long divisor = 60;
                            // minutes and seconds of the duration
                            durationText.setText(PlayerActivity.formatTimeUnit(time / divisor % divisor) + ":"
                                    + PlayerActivity.formatTimeUnit(time % divisor));
                        } catch (Exception e) {
                            // A failure from the slider or text update is printed and swallowed,
                            // so this run still returns Unit normally.
                            e.printStackTrace();
                        }
                    }
                    return unit;
                }
            default:
                {
                    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    g0_2 player = activity.player;
                    // The view model is asked to seek only when a player exists, its c0() returns
                    // 0 and the new time is non-zero; with no player, no seek is requested.
                    if (player != null && player.c0() == 0L && time != 0L) {
                        activity.getViewModel().seekTo(time);
                    }
                    ActivityPlayerBinding binding = activity.getBinding();
                    Slider slider = binding.seekSlider;
                    float from = slider.getValueFrom();
                    float to = slider.getValueTo();
                    // The slider gets a clamped copy while the text keeps the raw time. With a
                    // range of 0 to 300 and a time of 450, the slider is set to 300 but the text
                    // is built from 450.
                    float value = time;
                    try {
                        // keep the position inside the slider range
                        if (value < from) {
                            value = from;
                        } else if (value > to) {
                            value = to;
                        }
                        slider.setValue(value);
                    } catch (Exception e) {
                        // Only the slider update sits inside the try, so a failure there still
                        // lets the position text update.
                        e.printStackTrace();
                    }
                    TextView positionText = binding.positionText;
                    long divisor = 60;
                    positionText.setText(PlayerActivity.formatTimeUnit(time / divisor % divisor) + ":"
                            + PlayerActivity.formatTimeUnit(time % divisor));
                    return unit;
                }
        }
    }
}
