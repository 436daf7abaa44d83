/*
 * Coroutine body driven by float values for the video player fragment. Mode 0 passes the value to
 * the player and updates the volume icon. Mode 1 scales the video container by the value. create
 * copies the number into value, and invoke runs the new instance at once without suspending and
 * returns Unit.
 */
package app.player.ui;

import android.view.View;

import androidx.media3.exoplayer.g0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import ru.dalravel.intercom.R;
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

/** Mode 0 applies a volume level, mode 1 a zoom scale. */
public final class VolumeUpdater extends SuspendLambda implements Function2 {
    /**
     * Set for each run in create from the collected number as a float.
     */
    public float value;
    public final int mode;
    public final VideoPlayerFragment fragment;

    public VolumeUpdater(VideoPlayerFragment videoPlayerFragment, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Any mode other than 0 takes the scale path.
        switch (this.mode) {
            case 0:
                {
                    VolumeUpdater volumeUpdater = new VolumeUpdater(this.fragment, continuation, 0);
                    volumeUpdater.value = ((Number) obj).floatValue();
                    return volumeUpdater;
                }
            default:
                {
                    VolumeUpdater volumeUpdater = new VolumeUpdater(this.fragment, continuation, 1);
                    volumeUpdater.value = ((Number) obj).floatValue();
                    return volumeUpdater;
                }
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        float floatValue = ((Number) obj).floatValue();
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                {
                    VolumeUpdater volumeUpdater = (VolumeUpdater) create(Float.valueOf(floatValue), continuation);
                    Unit unit = Unit.INSTANCE;
                    volumeUpdater.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    VolumeUpdater volumeUpdater = (VolumeUpdater) create(Float.valueOf(floatValue), continuation);
                    Unit unit = Unit.INSTANCE;
                    volumeUpdater.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    float f = this.value;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    g0_2 player = fragment.player;
                    // With no player the value is not applied, but the icon below still updates.
                    if (player != null) {
                        player.D0(f);
                    }
                    // Only exactly 0.0 shows the muted icon, so 0.01 already shows the volume-on
                    // icon.
                    fragment.getBinding().volumeIcon.setImageResource(f == 0.0F ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
                    return unit;
                }
            default:
                {
                    float f = this.value;
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    KProperty[] properties = VideoPlayerFragment.delegatedProperties;
                    View videoContainer = fragment.getBinding().videoContainer;
                    // Both axes get the same factor, so 2.0 doubles width and height and 1.0
                    // leaves the view at its normal size.
                    videoContainer.setScaleX(f);
                    videoContainer.setScaleY(f);
                    return unit;
                }
        }
    }
}
