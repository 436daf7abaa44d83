/*
 * Bundles many small deferred actions into one Runnable. The constructor stores a kind and a
 * target, and run switches on kind and casts target to the type that branch needs, so a mismatched
 * pair fails with ClassCastException only when run. Kinds 0 to 26 each have their own branch, and
 * any other value falls to the default key-flush branch. Most branches forward to a single call.
 * The larger ones relaunch an activity, step spring animations by one frame and schedule the next,
 * count down a pending counter, load an emoji font and report it, or snapshot marked keys for
 * writing.
 */
package im.threads.ui.holders;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import app.holder.TypedHolder;

import callbacks.SuccessCallback;

import collection.SimpleMap;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;

import download.DownloadNotifications;
import download.DownloadProgress;
import download.DownloadRequestCoroutine;
import download.DownloadSettingsFragment;
import download.DownloadStateReady;

import dropdown.DropdownIconDelegate;
import dropdown.IconToggle;

import dynamics.FrameAnimationHandler;
import dynamics.ScaleChangeListener;
import dynamics.Spring;
import dynamics.ValueAnimation;

import emoji.MetadataReader;

import events.EventAction;
import events.EventCollector;
import events.Notice;

import fontinfo.DownloadPermissionNotice;

import fonts.FontHelper;

import frames.FrameRunner;

import gestures.VideoPlayerGestureListener;

import im.threads.business.utils.TlsConfigurationUtils;
import im.threads.ui.views.recordview.VoiceRecordView;
import im.threads.ui.views.shimmerLayout.ShimmerGroup;

import io.appmetrica.analytics.impl.d2_2;
import io.appmetrica.analytics.impl.y0_2;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import keys.KeySet;
import keys.KeyWriter;

import loading.NavBackStack;

import loadstate.LoadCallback;

import metadata.MetadataStore;

import physics.MotionState;

import queue.PendingCounter;

import reflect.ReflectProperty;

import relaunch.ActivityRelauncher;
import relaunch.RelaunchCallbacks;

import app.core5.ComponentHolder;

import ru.dalravel.intercom.feature.player.impl.PlayerActivity;
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

import storage.DiskEditor;

import app.tasks3.RunnableTask;

import toolbar.ToolbarConfigurator;

import tracing.ProgressUpdate;

import typeface.TypefaceFactory;

import updates.PendingUpdate;

import util.TraceLabel;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; values outside 0 to 26 reach the default branch.
     */
    public final int kind;
    /**
     * Object the selected branch acts on; its required type depends on kind and is checked only by
     * the cast inside run.
     */
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs the font load for kind 23. It returns early if no callback is set; otherwise it fetches
     * fonts, builds a typeface and emoji metadata, and hands the holder to onLoaded. Any throwable
     * from fetching, from building or from onLoaded itself is passed to onFailed instead. cleanUp
     * runs after a successful delivery or after onFailed returns.
     */
    private final void loadFontAndNotify() {
        NavBackStack state = (NavBackStack) this.target;
        // Read under state.lock, the same lock used when results are delivered, so the early check
        // and the later delivery see the callback field consistently.
        synchronized (state.lock) {
            if (state.callback == null) {
                return;
            }
        }
        try {
            DownloadPermissionNotice fontsResult = state.fetchFonts();
            int code = fontsResult.statusCode;
            if (code == 2) {
                synchronized (state.lock) {
                }
            }
            // Only status 0 goes on; any other code, 2 included, becomes a RuntimeException
            // carrying the code, which the outer catch passes to onFailed.
            if (code != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + code + ")");
            }
            ComponentHolder holder;
            try {
                Method method = ProgressUpdate.traceHook;
                // Trace sections nest here. This outer section is closed either in the catch below
                // or after the metadata step, so each exit path ends the sections it opened.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontHelper fontHelper = state.fontHelper;
                Context context = state.context;
                fontHelper.getClass();
                DownloadPermissionNotice[] fonts = new DownloadPermissionNotice[]{fontsResult};
                a4_2 typefaceImpl = TypefaceFactory.impl;
                Trace.beginSection(TraceLabel.format("TypefaceCompat.createFromFontInfo"));
                Typeface result;
                try {
                    // Builds the typeface from the single fetched font result; the finally ends
                    // the createFromFontInfo section even if this throws.
                    result = TypefaceFactory.impl.o(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer emojiBuffer = c4_2.f0(state.context, fontsResult.source);
                // The holder needs both the mapped font data and the typeface, so either one being
                // null fails the load.
                if (emojiBuffer == null || result == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // Parses emoji metadata from the mapped buffer and pairs it with the typeface;
                    // this holder is what onLoaded receives.
                    holder = new ComponentHolder(result, MetadataReader.read(emojiBuffer));
                } catch (Throwable th) {
                    Method method2 = ProgressUpdate.traceHook;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th) {
                Method method3 = ProgressUpdate.traceHook;
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // The callback is read again under the lock at delivery, so a callback set to null
            // during the load receives nothing.
            synchronized (state.lock) {
                LoadCallback callback = state.callback;
                if (callback != null) {
                    callback.onLoaded(holder);
                }
            }
            state.cleanUp();
        } catch (Throwable th2) {
            // Failures use the same locked read, so onFailed is skipped when the callback is gone,
            // though cleanUp still runs.
            synchronized (state.lock) {
                LoadCallback callback = state.callback;
                if (callback != null) {
                    callback.onFailed(th2);
                }
            }
            state.cleanUp();
        }
    }

    /**
     * Dispatches on kind; each branch returns right after its work, so no branch falls through
     * into another.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseHolder.refreshLayout((ViewGroup) this.target);
                return;
            case 1:
                UserPhraseViewHolder.onPostedUpdate((UserPhraseViewHolder) this.target);
                return;
            case 2:
                VoiceRecordView.onPostedUpdate((VoiceRecordView) this.target);
                return;
            case 3:
                ShimmerGroup.onPostedUpdate((ShimmerGroup) this.target);
                return;
            case 4:
                d2_2.a((d2_2) this.target);
                return;
            case 5:
                ((io.appmetrica.analytics.impl.e_2) this.target).a();
                return;
            case 6:
                ((io.appmetrica.analytics.impl.t1_2) this.target).e();
                return;
            case 7:
                io.appmetrica.analytics.impl.t1_2.a((Object[]) this.target);
                return;
            case 8:
                ((y0_2) this.target).o();
                return;
            case 9:
                MaterialButton.a((MaterialButton) this.target);
                return;
            case 10: {
                PlayerActivity activity = (PlayerActivity) this.target;
                ReflectProperty[] properties = PlayerActivity.delegatedProperties;
                // Hides the player controls by writing false to the view model's visibility value.
                activity.getViewModel().controlsVisible.setValue(Boolean.FALSE);
                return;
            }
            case 11: {
                HorizontalScrollView scrollView = (HorizontalScrollView) this.target;
                ReflectProperty[] properties = VideoPlayerFragment.delegatedProperties;
                // 66 is View.FOCUS_RIGHT, so the scroll view jumps to its right-most end.
                scrollView.fullScroll(66);
                return;
            }
            case 12:
                ((IconToggle) this.target).setActive(true);
                return;
            case 13: {
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
                // Reads whether the popup is showing now and applies that to the delegate, then
                // stores the same value in popupShowing so later reads match what was applied.
                boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
                delegate.setPopupShown(popupShowing);
                delegate.popupShowing = popupShowing;
                return;
            }
            case 14:
                ((TextInputLayout) this.target).e.requestLayout();
                return;
            case 15:
                ((CarouselLayoutManager) this.target).B0();
                return;
            case 16:
                PendingUpdate.flush((PendingUpdate) this.target);
                return;
            case 17: {
                EventCollector collector = (EventCollector) this.target;
                // Sends code 1028 with action 7, stamped with the collector's current event time,
                // before the listeners are released.
                collector.sendEvent(collector.currentEventTime(), 1028, new EventAction(7));
                collector.listeners.release();
                return;
            }
            case 18: {
                // Relaunches the activity unless it is already finishing.
                Activity local = (Activity) this.target;
                if (!local.isFinishing()) {
                    Handler handler = ActivityRelauncher.mainHandler;
                    Method method = ActivityRelauncher.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used, with no reflective steps.
                    if (sdk >= 28) {
                        local.recreate();
                        return;
                    }
                    // Before API 28 the activity is relaunched through its thread when the reflective hooks exist
                    if (((sdk != 26 && sdk != 27) || method != null)
                            && (ActivityRelauncher.stopHook != null || ActivityRelauncher.legacyStopHook != null)) {
                        // The reflective path is taken on API 26 or 27 only when the relaunch
                        // method exists, and on other pre-28 levels otherwise; in both cases at
                        // least one stop hook must be set. For example, API 27 with a null method
                        // goes straight to the plain recreate below.
                        try {
                            // The activity token and the main thread are both read reflectively;
                            // if either is null, control drops out of the try to the plain
                            // recreate.
                            Object token = ActivityRelauncher.tokenField.get(local);
                            if (token != null) {
                                Object mainThread = ActivityRelauncher.mainThreadField.get(local);
                                if (mainThread != null) {
                                    Application application = local.getApplication();
                                    RelaunchCallbacks callbacks = new RelaunchCallbacks(local);
                                    // The callbacks object is registered before the relaunch and
                                    // passed with the token to posted task 11. Task 12 is posted
                                    // in the finally with the application and callbacks, so it is
                                    // queued even when the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new RunnableTask(11, callbacks, token, false));
                                    // The stored method is invoked on the main thread with the
                                    // token only on API 26 and 27. Other pre-28 levels call
                                    // recreate inside the same bracket of posted tasks.
                                    boolean relaunchThroughThread = sdk == 26 || sdk == 27;
                                    try {
                                        if (relaunchThroughThread) {
                                            Boolean bool = Boolean.FALSE;
                                            method.invoke(mainThread, token, null, null, 0, bool, null, null, bool, bool);
                                        } else {
                                            local.recreate();
                                        }
                                    } finally {
                                        handler.post(new RunnableTask(12, application, callbacks, false));
                                    }
                                    // Returning here skips the fallback. If the relaunch threw
                                    // instead, the finally still posts task 12, the catch swallows
                                    // the error, and recreate runs below.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // falls back to a plain recreate below
                        }
                    }
                    local.recreate();
                }
                return;
            }
            case 19: {
                VideoPlayerGestureListener listener = (VideoPlayerGestureListener) this.target;
                Log.d("VideoPlayerGestureListener", "Runnable called");
                // Clears the listener's pending flag; the log line only records that the posted
                // runnable ran.
                listener.pending = false;
                return;
            }
            case 20:
                ((TypedHolder) this.target).update();
                return;
            case 21: {
                // Advances every registered animation by one frame
                FrameAnimationHandler frameHandler = (FrameAnimationHandler) ((FrameAnimationHandler) this.target).scheduler.handler;
                // The frame handler comes from the target's scheduler. currentFrameTime is the
                // time every animation is advanced to, while checkTime decides which delayed
                // starts are due.
                long currentFrameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = frameHandler.callbacks;
                long checkTime = SystemClock.uptimeMillis();
                // callbacks.size() is read again on each pass. Finished animations are set to null
                // rather than removed, so indices stay valid during this loop and null slots are
                // skipped.
                for (int i = 0; i < callbacks.size(); i++) {
                    ValueAnimation animation = (ValueAnimation) callbacks.get(i);
                    if (animation != null) {
                        SimpleMap delayedStarts = frameHandler.delayedStarts;
                        Long startTime = (Long) delayedStarts.get(animation);
                        // A delayed start whose time is at or after checkTime is skipped this
                        // frame. Once it is due, its entry is dropped so later frames treat it as
                        // running.
                        if (startTime != null) {
                            if (startTime >= checkTime) {
                                continue;
                            }
                            delayedStarts.remove(animation);
                        }
                        long lastFrameTime = animation.lastFrameTime;
                        // A zero lastFrameTime marks the first frame: the time is recorded and the
                        // current value is written out without stepping the spring.
                        if (lastFrameTime == 0L) {
                            animation.lastFrameTime = currentFrameTime;
                            animation.setPropertyValue(animation.value);
                        } else {
                            animation.lastFrameTime = currentFrameTime;
                            float dur = ValueAnimation.getHandler().durationScale;
                            // Elapsed time is divided by the duration scale; for example, 16 ms at
                            // scale 0.5 gives 32 ms. A scale of 0 uses Integer.MAX_VALUE, so the
                            // spring is stepped as if a very long time had passed.
                            long adjustedFrameTime = dur == 0.0f ? Integer.MAX_VALUE : (long) ((currentFrameTime - lastFrameTime) / dur);
                            boolean finished;
                            // An end request snaps to the spring's final position, applying any
                            // pending position first, then zeroes velocity and finishes this
                            // frame.
                            if (animation.endRequested) {
                                float pending = animation.pendingPosition;
                                if (pending != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pending;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                }
                                animation.value = (float) animation.spring.finalPosition;
                                animation.velocity = 0.0f;
                                animation.endRequested = false;
                                finished = true;
                            } else {
                                // With a new target pending, the frame is split in two. Half the
                                // time runs toward the old final position, then the final position
                                // is switched and the other half runs from the midway state. For
                                // example, 33 ms gives two 16 ms halves because of integer
                                // division.
                                if (animation.pendingPosition != Float.MAX_VALUE) {
                                    Spring spring = animation.spring;
                                    double startValue = animation.value;
                                    float startVelocity = animation.velocity;
                                    long halfFrameTime = adjustedFrameTime / 2;
                                    MotionState halfState = spring.updateValues(startValue, startVelocity, halfFrameTime);
                                    Spring pendingSpring = animation.spring;
                                    pendingSpring.finalPosition = animation.pendingPosition;
                                    animation.pendingPosition = Float.MAX_VALUE;
                                    MotionState endState = pendingSpring.updateValues(halfState.value, halfState.velocity, halfFrameTime);
                                    animation.value = endState.value;
                                    animation.velocity = endState.velocity;
                                } else {
                                    MotionState frameState = animation.spring.updateValues(animation.value, animation.velocity, adjustedFrameTime);
                                    animation.value = frameState.value;
                                    animation.velocity = frameState.velocity;
                                }
                                // Clamps the stepped value into minValue..maxValue before the rest
                                // test.
                                float max = Math.max(animation.value, animation.minValue);
                                animation.value = max;
                                animation.value = Math.min(max, animation.maxValue);
                                float clampedValue = animation.value;
                                float velocity = animation.velocity;
                                Spring spring = animation.spring;
                                spring.getClass();
                                // The animation settles when both its speed and its distance to
                                // the final position fall under the spring's thresholds; it then
                                // snaps to the final position with zero velocity.
                                if (Math.abs(velocity) < spring.velocityThreshold
                                        && Math.abs(clampedValue - (float) spring.finalPosition) < spring.valueThreshold) {
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0f;
                                    finished = true;
                                } else {
                                    finished = false;
                                }
                            }
                            // This second clamp also covers the end-request path, which skipped
                            // the one above, before the value is written to the property.
                            float min = Math.min(animation.value, animation.maxValue);
                            animation.value = min;
                            float max2 = Math.max(min, animation.minValue);
                            animation.value = max2;
                            animation.setPropertyValue(max2);
                            // On finish the animation stops running and drops any delayed start.
                            // Its slot in the getHandler list is set to null and listDirty is
                            // marked, so that list is compacted after the loop, not during it.
                            if (finished) {
                                ArrayList endListeners = animation.endListeners;
                                animation.running = false;
                                FrameAnimationHandler animationHandler = ValueAnimation.getHandler();
                                animationHandler.delayedStarts.remove(animation);
                                ArrayList handlerCallbacks = animationHandler.callbacks;
                                int indexOf = handlerCallbacks.indexOf(animation);
                                if (indexOf >= 0) {
                                    handlerCallbacks.set(indexOf, null);
                                    animationHandler.listDirty = true;
                                }
                                // Resetting lastFrameTime to 0 makes the next start take the
                                // first-frame path again.
                                animation.lastFrameTime = 0L;
                                animation.startValueSet = false;
                                // Each non-null end listener is treated as a download request. An
                                // end value below 1 unlinks the first state, seeks the settings to
                                // full duration, sets currentTime to it, runs onComplete, clears
                                // active and notifies the formerly linked state. A value of 1 or
                                // more notifies the settings directly.
                                for (int j = 0; j < endListeners.size(); j++) {
                                    if (endListeners.get(j) != null) {
                                        DownloadRequestCoroutine downloadRequestCoroutine = (DownloadRequestCoroutine) endListeners.get(j);
                                        float endValue = animation.value;
                                        DownloadProgress progress = downloadRequestCoroutine.progress;
                                        Notice finishedNotice = DownloadNotifications.FINISHED;
                                        DownloadSettingsFragment settings = progress.settings;
                                        if (endValue < 1.0f) {
                                            long duration = settings.duration;
                                            DownloadStateReady firstState = settings.getState(0);
                                            DownloadStateReady linkedState = firstState.linked;
                                            firstState.linked = null;
                                            settings.seek(-1L, progress.currentTime);
                                            settings.seek(duration, -1L);
                                            progress.currentTime = duration;
                                            Runnable runnable = progress.onComplete;
                                            if (runnable != null) {
                                                runnable.run();
                                            }
                                            settings.active.clear();
                                            if (linkedState != null) {
                                                linkedState.notifyListeners(linkedState, finishedNotice, true);
                                            }
                                        } else {
                                            settings.notifyListeners(settings, finishedNotice, false);
                                        }
                                    }
                                }
                                // Null end listeners are removed from the back so that removals do
                                // not shift indices still to be visited.
                                for (int j = endListeners.size() - 1; j >= 0; j--) {
                                    if (endListeners.get(j) == null) {
                                        endListeners.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction runs backwards for the same reason. On API 33 and above, an emptied
                // list also unregisters the duration-scale listener and clears its holder.
                if (frameHandler.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ToolbarConfigurator toolbarConfigurator = frameHandler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) toolbarConfigurator.value);
                        toolbarConfigurator.value = null;
                    }
                    frameHandler.listDirty = false;
                }
                // While any animation remains, the handler's frame task is posted for the next
                // Choreographer frame, so stepping continues once per frame until the list
                // empties.
                if (callbacks.size() > 0) {
                    ToolbarConfigurator toolbarConfigurator2 = frameHandler.frameProvider;
                    TaskRunnable task = frameHandler.frameTask;
                    ((Choreographer) toolbarConfigurator2.value).postFrameCallback(new FrameRunner(task));
                }
                return;
            }
            case 22: {
                PendingCounter counter = (PendingCounter) this.target;
                // A closed counter ignores the call. Otherwise the count drops by one. Reaching
                // exactly 0 completes the counter, as when 1 becomes 0. Going below 0, as when 0
                // becomes -1, stores an IllegalStateException as pendingError and does not
                // complete.
                synchronized (counter.lock) {
                    if (counter.closed) {
                        return;
                    }
                    long remaining = counter.pendingCount - 1;
                    counter.pendingCount = remaining;
                    if (remaining <= 0) {
                        if (remaining < 0) {
                            IllegalStateException toThrow = new IllegalStateException();
                            synchronized (counter.lock) {
                                counter.pendingError = toThrow;
                            }
                        } else {
                            counter.complete();
                        }
                    }
                    return;
                }
            }
            case 23:
                loadFontAndNotify();
                return;
            case 24: {
                SuccessCallback onSuccess = (SuccessCallback) this.target;
                onSuccess.invoke();
                return;
            }
            case 25:
                ((HandlerThread) this.target).quit();
                return;
            case 26:
                TlsConfigurationUtils.inspectCertificate((Certificate) this.target);
                return;
            default: {
                // The default branch flushes marked keys. It clears the queued write first, then
                // takes a snapshot under the editor's lock only when the keys reference is marked.
                DiskEditor editor = (DiskEditor) this.target;
                ((AtomicReference) editor.queuedWrite).set(null);
                Map keyData = null;
                synchronized (editor) {
                    if (((AtomicMarkableReference) editor.keys).isMarked()) {
                        KeySet keySet = (KeySet) ((AtomicMarkableReference) editor.keys).getReference();
                        synchronized (keySet) {
                            // The copy is taken under the key set's own lock and wrapped as
                            // unmodifiable, so the write below works on a fixed snapshot.
                            keyData = Collections.unmodifiableMap(new HashMap<>(keySet.entries));
                        }
                        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) editor.keys;
                        // Clears the mark but keeps the same key set, so a later flush finds
                        // nothing to write until the keys are marked again.
                        atomicMarkableReference.set((KeySet) atomicMarkableReference.getReference(), false);
                    }
                }
                // The write happens after both locks are released; a null snapshot means the keys
                // were not marked, and nothing is written.
                if (keyData != null) {
                    MetadataStore store = (MetadataStore) editor.metadataStore;
                    ((KeyWriter) store.writer).writeKeys(keyData, (String) store.sessionId, editor.internal);
                }
                return;
            }
        }
    }
}
