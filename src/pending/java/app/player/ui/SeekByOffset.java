/*
 * Coroutine body driven by long values for the video player fragment's timeline. Mode 0 moves the
 * cursor slider to a base time plus the value, then refreshes the position text and the UI. Mode 1
 * seeks playback to the value and falls back to a load. create copies the incoming number into
 * time, and invoke runs the new instance at once without suspending and returns Unit.
 */
package app.player.ui;

import app.core.MoscowTimeUtils;
import app.ui.widget.CursorSlider;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

/** Mode 0 moves the timeline cursor by an offset, mode 1 seeks playback to a time. */
public final class SeekByOffset extends SuspendLambda implements Function2 {
    /**
     * Set for each run in create from the collected number: an offset in mode 0, an absolute time
     * in mode 1.
     */
    public long time;
    public final int mode;
    public final VideoPlayerFragment fragment;

    public SeekByOffset(VideoPlayerFragment videoPlayerFragment, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Any mode other than 0 is handled as mode 1.
        switch (this.mode) {
            case 0:
                {
                    SeekByOffset seekByOffset = new SeekByOffset(this.fragment, continuation, 0);
                    seekByOffset.time = ((Number) obj).longValue();
                    return seekByOffset;
                }
            default:
                {
                    SeekByOffset seekByOffset = new SeekByOffset(this.fragment, continuation, 1);
                    seekByOffset.time = ((Number) obj).longValue();
                    return seekByOffset;
                }
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Number number = (Number) obj;
        switch (mode) {
            case 0:
                {
                    long longValue = number.longValue();
                    Continuation continuation = (Continuation) obj2;
                    SeekByOffset seekByOffset = (SeekByOffset) create(Long.valueOf(longValue), continuation);
                    Unit unit = Unit.INSTANCE;
                    seekByOffset.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    long longValue = number.longValue();
                    Continuation continuation = (Continuation) obj2;
                    SeekByOffset seekByOffset = (SeekByOffset) create(Long.valueOf(longValue), continuation);
                    Unit unit = Unit.INSTANCE;
                    seekByOffset.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment fragment = this.fragment;
        long time = this.time;
        switch (mode) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows a failure the coroutine was resumed with before any view changes.
                    ResultKt.throwOnFailure(obj);
                    KProperty[] properties = VideoPlayerFragment.delegatedProperties;
                    Long position = (Long) fragment.getViewModel().seekPosition.flow.getValue();
                    CursorSlider cursorSlider = fragment.getBinding().cursorSlider;
                    long base;
                    // without a seek position the offset counts from now
                    if (position != null) {
                        base = position;
                    } else {
                        // getTimeInMillis returns epoch milliseconds whatever zone the calendar
                        // uses, so the offset is in milliseconds too. A base of 1000000 with a
                        // time of -30000 puts the cursor at 970000.
                        base = MoscowTimeUtils.currentMoscowCalendar().getTimeInMillis();
                    }
                    cursorSlider.setCursorValue(base + time);
                    // The text is built from the cursor value read back from the slider, not from
                    // the sum computed above.
                    fragment.getBinding().positionText.setText(fragment.getViewModel().formatPosition(fragment.getBinding().cursorSlider.getCursorValue()));
                    VideoPlayerFragment.refreshUi(fragment);
                    return unit;
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(obj);
                    KProperty[] properties = VideoPlayerFragment.delegatedProperties;
                    // When trySeek returns false, loadAt is called with the same time; when it
                    // returns true, nothing more happens.
                    if (!fragment.trySeek(time, true)) {
                        fragment.loadAt(time);
                    }
                    return unit;
                }
        }
    }
}
