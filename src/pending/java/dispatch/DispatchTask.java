/*
 * Runs one small deferred action, picked by an integer kind, on a target and an argument fixed at
 * construction. Because it is a Runnable, it can be handed to a Handler or executor and run later
 * on that thread; case 6 does this itself by posting a new task of kind 7. Each case casts target
 * and argument to the types it expects and calls into a player, audio routing, UI, work or
 * reporting object. Nothing is shared between cases except the local flag, and no case keeps state
 * in this object.
 */
package dispatch;

import transport.DownloadEvent;
import transport.RuntimeHolder;
import transport.TransportHandle;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Build;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.Surface;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.media3.common.audio.i;
import androidx.media3.common.util.f_2;
import androidx.media3.common.util.i0_2;
import androidx.media3.exoplayer.a0_2;
import androidx.media3.exoplayer.audio.q;
import androidx.media3.exoplayer.audio.u_2;
import androidx.media3.exoplayer.c0_2;
import androidx.media3.exoplayer.c_2;
import androidx.media3.exoplayer.g0_2;
import androidx.media3.exoplayer.g1_2;
import androidx.media3.exoplayer.k0_2;
import androidx.media3.exoplayer.l1_2;
import androidx.media3.exoplayer.z_2;
import androidx.media3.ui.PlayerView;

import analytics.AnalyticsCollector;
import analytics.PlaybackEventTime;
import analytics.SimpleEvent;

import app.belverix.BackDispatcher;
import app.belverix.DispatcherLifecycleObserver;
import app.gate.adapters.AnalyticsEventCall;
import app.meldano.NavController;
import app.intercom.ui.LoginFragment;
import app.map.MapUtils;
import app.work.db.WorkId;

import checks.Checks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.measurement.internal.b1_2;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.l_2;
import com.google.firebase.messaging.r_2;
import com.google.firebase.messaging.x_2;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.compose.BalloonKt;

import common.UnitValue;

import completion.DownloadPermissionNotice;

import compose.BalloonContent;

import decor.SortOrder;

import im.threads.business.models.ChatItem;
import im.threads.ui.adapters.ChatAdapter;

import insets.InsetsController26;
import insets.InsetsController30;
import insets.InsetsController35;
import insets.InsetsControllerLegacy;

import io.appmetrica.analytics.idsync.impl.n_2;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import login.LoginBinding;

import media.MediaTimeline;
import media.NetworkDataSource;
import media.TimelinePeriod;

import priority.EventPriority;

import reflect.ReflectProperty;

import relay.ListenerRelay;

import reporting.EventReporter;

import routing.SinkHolder;

import ru.dalravel.intercom.feature.verify.impl.BaseVerifyFragment;

import scheduling.WorkLauncher;

import signal.Signal;
import signal.SignalChannel;
import signal.SignalSource;

import source.PeriodId;

import state.MutableValue;

import surface.SurfaceTextureHolder;

import translation.TranslationHost;

import verify.VerifyBinding;

import video.VideoOutput;

import work.WorkExecutionListener;
import work.WorkProcessor;
import work.WorkToken;

/* Универсальный диспетчер задач */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; values 0 to 28 have their own case, and every other value,
     * including negative ones, falls to the ChatAdapter default.
     */
    public final int kind;
    /**
     * Receiver of the action; its expected type depends on kind, and in kinds 21 and 1 the roles
     * of target and argument are swapped.
     */
    public final Object target;
    /**
     * Second operand, cast per kind; it may be a callback, lock, value or event.
     */
    public final Object argument;

    /**
     * No type checks happen here, so a target or argument of the wrong type for kind only fails
     * with ClassCastException when run is called.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /* Метод из Runnable */
    @Override
    public final void run() {
        int kind = this.kind;
        // Starts true and is reused: case 3 clears it when there is no position jump, and case 27
        // clears it to disable the button.
        boolean flag = true;
        switch (kind) {
            case 0:
                n_2.a((n_2) this.target, (RequestConfig) this.argument);
                return;
            case 1:
                NavController lockCompat = (NavController) this.target;
                Runnable runnable = (Runnable) this.argument;
                // getClass on a null lock throws NullPointerException before the runnable runs, so
                // a missing lock never leaves the work half done.
                lockCompat.getClass();
                // The finally releases the lock even when the runnable throws; the exception still
                // propagates to the caller.
                try {
                    runnable.run();
                    return;
                } finally {
                    lockCompat.release();
                }
            case 2:
                Context context = (Context) this.target;
                f_2 readyCallback = (f_2) this.argument;
                // The AudioManager is stored in the static field before the callback runs, so code
                // reached from c() already sees it set.
                i.a = (AudioManager) context.getSystemService("audio");
                readyCallback.c();
                return;
            case 3:
                g0_2 player = (g0_2) this.target;
                k0_2 playbackInfoUpdate = (k0_2) this.argument;
                // Subtracts the update's b from player.J; for example J=3 and b=1 leaves 2, and
                // nothing below runs until the result reaches 0.
                int pendingAcks = player.J - playbackInfoUpdate.b;
                player.J = pendingAcks;
                // When the update carries e, its c is kept in player.K and player.L is raised; L
                // is read at the discontinuity check and cleared before H0.
                if (playbackInfoUpdate.e) {
                    player.K = playbackInfoUpdate.c;
                    player.L = true;
                }
                // Only the update that brings the count to zero applies the new timeline and
                // playback info.
                if (pendingAcks == 0) {
                    MediaTimeline newTimeline = ((g1_2) playbackInfoUpdate.f).a;
                    int windowIndex = -1;
                    // Moving from a non-empty timeline to an empty one resets player.N0 to -1 and
                    // player.O0 to 0.
                    if (!player.M0.a.isEmpty() && newTimeline.isEmpty()) {
                        player.N0 = -1;
                        player.O0 = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((l1_2) newTimeline).h);
                        // The new timeline must have exactly one entry per element of player.p,
                        // because each entry is copied by index into the matching element's b.
                        Checks.checkState(timelines.size() == player.p.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((c0_2) player.p.get(index)).b = (MediaTimeline) timelines.get(index);
                        }
                    }
                    // Stays at this value unless a discontinuity position is computed below.
                    long positionUs = -9223372036854775807L;
                    if (player.L) {
                        // The three tests compare the new info f with the current info M0: both
                        // timelines empty, same period, and new d equal to current s.
                        boolean bothEmpty = ((g1_2) playbackInfoUpdate.f).a.isEmpty() && player.M0.a.isEmpty();
                        boolean samePeriod = ((g1_2) playbackInfoUpdate.f).b.equals(player.M0.b);
                        boolean samePosition = ((g1_2) playbackInfoUpdate.f).d == player.M0.s;
                        // позиция не изменилась — разрыва нет
                        if (bothEmpty || samePeriod && samePosition) {
                            // If either no timeline exists or period and position both match, no
                            // discontinuity is reported.
                            flag = false;
                        }
                        if (flag) {
                            // The window index is only taken from player.a0() when a discontinuity
                            // is reported; otherwise it stays -1.
                            windowIndex = player.a0();
                            // For a non-ad period in a non-empty timeline the position is
                            // converted into window time: with d=2000000 and windowOffset=500000
                            // the result is 2500000.
                            if (!newTimeline.isEmpty() && !((g1_2) playbackInfoUpdate.f).b.isAd()) {
                                g1_2 newInfo = (g1_2) playbackInfoUpdate.f;
                                PeriodId periodId = newInfo.b;
                                long periodPositionUs = newInfo.d;
                                Object periodUid = periodId.uid;
                                // player.o is reused as a scratch period that fillPeriod
                                // overwrites for the period's uid.
                                TimelinePeriod period = player.o;
                                newTimeline.fillPeriod(periodUid, period);
                                positionUs = periodPositionUs + period.windowOffset;
                            } else {
                                // An ad period or empty timeline keeps the raw period position d.
                                positionUs = ((g1_2) playbackInfoUpdate.f).d;
                            }
                        }
                    } else {
                        // Without a pending flag from an earlier update, no discontinuity,
                        // position or window index is passed on.
                        windowIndex = -1;
                        positionUs = -9223372036854775807L;
                        flag = false;
                    }
                    // L is cleared before H0 so a later update does not report the same
                    // discontinuity again.
                    player.L = false;
                    // Applies the new info with the computed flag, K, position and window index;
                    // the 1 and trailing false are passed as fixed values.
                    player.H0((g1_2) playbackInfoUpdate.f, 1, flag, player.K, positionUs, windowIndex, false);
                    return;
                }
                return;
            case 4:
                androidx.media3.exoplayer.audio.n_2 audioListener = (androidx.media3.exoplayer.audio.n_2) this.target;
                c_2 decoderCounters = (c_2) this.argument;
                // пустой блок: только захват и освобождение монитора
                synchronized (decoderCounters) {
                }
                // The monitor step above makes writes done to decoderCounters under its lock
                // visible to this thread before the event is sent.
                a0_2 componentListener = audioListener.b;
                String debugInfo = i0_2.a_3;
                AnalyticsCollector collector = componentListener.a.s;
                // Stamps the event with the time of the tracker's current period and sends it
                // under id 1013 with a SimpleEvent built from 13.
                collector.send(collector.eventTime((PeriodId) collector.periodTracker.currentPeriod), 1013, new SimpleEvent(13));
                return;
            case 5:
                androidx.media3.exoplayer.audio.n_2 audioListener2 = (androidx.media3.exoplayer.audio.n_2) this.target;
                androidx.media3.exoplayer.b_2 enabledCounters = (androidx.media3.exoplayer.b_2) this.argument;
                // Reaches the player through the listener's b field and forwards the enabled
                // counters to the listeners relayed from player.F.
                a0_2 componentListener2 = audioListener2.b;
                String debugInfo2 = i0_2.a_3;
                g0_2 player2 = componentListener2.a;
                ListenerRelay.dispatch(player2.F, enabledCounters);
                return;
            case 6:
                x_2 routingState = (x_2) this.target;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routingState.d).post(new DispatchTask(7, routingState, routedDevice));
                    return;
                }
                return;
            case 7:
                x_2 routingState2 = (x_2) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                // Proceeds only when routingState.e is set and the sink's receiver h exists.
                if (((q) routingState2.e) != null) {
                    androidx.media3.exoplayer.audio.e_2 capabilitiesReceiver = ((u_2) ((SinkHolder) routingState2.c).sink).h;
                    // Skips the update when the device equals the one already stored, so repeated
                    // posts for the same device do no work.
                    if (capabilitiesReceiver != null && !audioDeviceInfo.equals(capabilitiesReceiver.h)) {
                        // The device is stored before capabilities are recomputed from it and
                        // handed to the receiver's a method.
                        capabilitiesReceiver.h = audioDeviceInfo;
                        capabilitiesReceiver.a(androidx.media3.exoplayer.audio.b_2.c(capabilitiesReceiver.a, capabilitiesReceiver.i, audioDeviceInfo));
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // Delegates to PlayerView's static helper with the view and bitmap.
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;
            case 9:
                LoginBinding loginBinding = (LoginBinding) this.target;
                LoginFragment loginFragment = (LoginFragment) this.argument;
                ReflectProperty[] properties = LoginFragment.delegatedProperties;
                // Focus is requested before the activity check, so the field gets focus even if
                // the fragment has no activity.
                loginBinding.inputField.requestFocus();
                Activity activity = loginFragment.getActivity();
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        SortOrder sortOrder = new SortOrder(decorView);
                        // The controller is chosen by SDK level: 35 and up, 30 and up, 26 and up,
                        // else the legacy one; SDK 33, for example, uses InsetsController30.
                        int sdkInt = Build.VERSION.SDK_INT;
                        (sdkInt >= 35 ? new InsetsController35(window, sortOrder) : sdkInt >= 30 ? new InsetsController30(window, sortOrder) : sdkInt >= 26 ? new InsetsController26(window, sortOrder) : new InsetsControllerLegacy(window, sortOrder)).showIme();
                        // A fragment without an activity, or an activity without a window, ends
                        // here without showing the keyboard.
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ((l_2) this.target).a((Intent) this.argument);
                return;
            case 11:
                r_2 resultSource = (r_2) this.target;
                DownloadPermissionNotice downloadPermissionNotice = (DownloadPermissionNotice) this.argument;
                try {
                    // The value from resultSource.a() completes the notice; any Exception it
                    // throws completes it with that exception instead, while Errors still
                    // propagate.
                    downloadPermissionNotice.setResult(resultSource.a());
                    return;
                } catch (Exception e) {
                    downloadPermissionNotice.setException(e);
                    return;
                }
            case 12:
                // Delegates to Balloon's static helper with the balloon and anchor view.
                Balloon.n((Balloon) this.target, (View) this.argument);
                return;
            case 13:
                // Delegates to BalloonKt's static helper with the content and mutable value.
                BalloonKt.h((BalloonContent) this.target, (MutableValue) this.argument);
                return;
            case 14:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                BackDispatcher backDispatcher = (BackDispatcher) this.argument;
                int activityFlag = ComponentActivity.a_3;
                // Registers a DispatcherLifecycleObserver that links the back dispatcher and this
                // activity to the activity's lifecycle.
                componentActivity.getLifecycle().a(new DispatcherLifecycleObserver(0, backDispatcher, componentActivity));
                return;
            case 15:
                ListenerRelay relay = (ListenerRelay) this.target;
                NetworkDataSource networkDataSource = (NetworkDataSource) this.argument;
                ((VideoOutput) relay.target).sizeListener.onSizeChanged(networkDataSource);
                return;
            case 16:
                androidx.media3.exoplayer.audio.n_2 audioListener3 = (androidx.media3.exoplayer.audio.n_2) this.target;
                androidx.media3.exoplayer.b_2 disabledCounters = (androidx.media3.exoplayer.b_2) this.argument;
                a0_2 componentListener3 = audioListener3.b;
                String debugInfo3 = i0_2.a_3;
                g0_2 player3 = componentListener3.a;
                // Same path as kind 5 but forwards to the relay in player.G.
                ListenerRelay.dispatch(player3.G, disabledCounters);
                return;
            case 17:
                androidx.media3.exoplayer.audio.n_2 audioListener4 = (androidx.media3.exoplayer.audio.n_2) this.target;
                NetworkDataSource networkDataSource2 = (NetworkDataSource) this.argument;
                a0_2 componentListener4 = audioListener4.b;
                String debugInfo4 = i0_2.a_3;
                g0_2 player4 = componentListener4.a;
                // The data source is stored on player.H0 before event 25 is queued on player.m, so
                // the event matches the stored value.
                player4.H0 = networkDataSource2;
                player4.m.e(25, new z_2(networkDataSource2));
                return;
            case 18:
                androidx.media3.exoplayer.audio.n_2 audioListener5 = (androidx.media3.exoplayer.audio.n_2) this.target;
                c_2 decoderCounters2 = (c_2) this.argument;
                // пустой блок: только захват и освобождение монитора
                synchronized (decoderCounters2) {
                }
                a0_2 componentListener5 = audioListener5.b;
                String debugInfo5 = i0_2.a_3;
                AnalyticsCollector collector2 = componentListener5.a.s;
                // The event time is computed once and used both to stamp the event and inside the
                // payload, so the two agree.
                PlaybackEventTime eventTime = collector2.eventTime((PeriodId) collector2.periodTracker.currentPeriod);
                // Sent under id 1020 with a payload built from the event time, the counters and
                // 13.
                collector2.send(eventTime, 1020, new AnalyticsEventCall(eventTime, decoderCounters2, 13));
                return;
            case 19:
                EventReporter reporter = (EventReporter) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                try {
                    TransportHandle transportHandle = reporter.transport;
                    EventPriority priority = EventPriority.HIGHEST;
                    // Rebuilds the transport's DownloadEvent at HIGHEST priority before handing it
                    // to the shared uploader with 1.
                    DownloadEvent event = ((DownloadEvent) transportHandle.context).withPriority(priority);
                    RuntimeHolder.getInstance().uploader.upload(event, 1);
                } catch (Exception e) {
                    // ошибка отправки игнорируется, счётчик всё равно уменьшается
                }
                // Any Exception from building or uploading is caught above, so the countdown runs
                // whether the upload succeeds or throws an Exception.
                latch.countDown();
                return;
            case 20:
                SurfaceTextureHolder surfaceHolder = (SurfaceTextureHolder) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                SurfaceTexture oldSurfaceTexture = surfaceHolder.surfaceTexture;
                Surface oldSurface = surfaceHolder.surface;
                // A new Surface is created from the texture and stored together with it before any
                // listener is told.
                Surface newSurface = new Surface(surfaceTexture);
                surfaceHolder.surfaceTexture = surfaceTexture;
                surfaceHolder.surface = newSurface;
                // Each listener's player gets the new surface through C0, in list order.
                Iterator it = surfaceHolder.listeners.iterator();
                while (it.hasNext()) {
                    ((a0_2) it.next()).a.C0(newSurface);
                }
                // The old texture and surface are released only after every listener has been
                // handed the new surface; either may be null on the first call.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 21:
                // Same as kind 1 with roles swapped, but the lock is not checked for null before
                // the runnable runs.
                Runnable runnable2 = (Runnable) this.target;
                NavController lockCompat2 = (NavController) this.argument;
                try {
                    runnable2.run();
                    return;
                } finally {
                    lockCompat2.release();
                }
            case 22:
                WorkProcessor processor = (WorkProcessor) this.target;
                WorkId workId = (WorkId) this.argument;
                // All listeners are notified while holding processor.lock, so listener lists
                // cannot change mid-loop from code that takes the same lock.
                synchronized (processor.lock) {
                    ArrayList outerListeners = processor.outerListeners;
                    // The size is read once; each listener gets onExecuted with the work id and
                    // false.
                    int size = outerListeners.size();
                    int index2 = 0;
                    while (index2 < size) {
                        Object listener = outerListeners.get(index2);
                        index2++;
                        ((WorkExecutionListener) listener).onExecuted(workId, false);
                    }
                }
                return;
            case 23:
                b1_2 workHost = (b1_2) this.target;
                WorkToken workToken = (WorkToken) this.argument;
                ((WorkLauncher) workHost.c).stopWork(workToken, 3);
                return;
            case 24:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int serviceFlag = JobInfoSchedulerService.a;
                // Passing false to jobFinished tells the platform the job does not need
                // rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            case 25:
                SignalSource signalSource = (SignalSource) this.target;
                Signal signal = (Signal) this.argument;
                UnitValue unitValue = UnitValue.INSTANCE;
                ((SignalChannel) signalSource).deliver(signal, unitValue);
                return;
            case 26:
                VerifyBinding verifyBinding = (VerifyBinding) this.target;
                BaseVerifyFragment baseVerifyFragment = (BaseVerifyFragment) this.argument;
                ReflectProperty[] properties2 = BaseVerifyFragment.delegatedProperties;
                // Same focus and keyboard steps as kind 9, applied to the verify screen's field
                // and fragment.
                verifyBinding.inputField.requestFocus();
                Activity activity2 = baseVerifyFragment.getActivity();
                if (activity2 != null) {
                    Window window2 = activity2.getWindow();
                    if (window2 != null) {
                        View decorView2 = window2.getDecorView();
                        SortOrder sortOrder2 = new SortOrder(decorView2);
                        int sdkInt2 = Build.VERSION.SDK_INT;
                        (sdkInt2 >= 35 ? new InsetsController35(window2, sortOrder2) : sdkInt2 >= 30 ? new InsetsController30(window2, sortOrder2) : sdkInt2 >= 26 ? new InsetsController26(window2, sortOrder2) : new InsetsControllerLegacy(window2, sortOrder2)).showIme();
                        return;
                    }
                    return;
                }
                return;
            case 27:
                MaterialButton materialButton = (MaterialButton) this.target;
                Long remaining = (Long) this.argument;
                ReflectProperty[] properties3 = BaseVerifyFragment.delegatedProperties;
                // The button is enabled only when the remaining value is non-null and exactly 0: 0
                // enables it, while 5 or null disable it.
                if (remaining == null || remaining.longValue() != 0) {
                    flag = false;
                }
                materialButton.setEnabled(flag);
                return;
            case 28:
                // Applies the translations in the sparse array to the host through MapUtils.
                MapUtils.applyTranslations((TranslationHost) this.target, (LongSparseArray) this.argument);
                return;
            default:
                // Any kind not matched above is treated as a chat update and passed to
                // ChatAdapter's static helper.
                ChatAdapter.b((ChatAdapter) this.target, (ChatItem) this.argument);
                return;
        }
    }
}
