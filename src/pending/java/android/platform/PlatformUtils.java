/*
 * Thin static wrappers around Android and Java calls, each fixing one argument so callers share a
 * single place for that constant. The audio helpers work as a sequence: build a request from
 * newAudioFocusRequestBuilder, optionally allow delayed gain, pass the built request to
 * requestFocus, and later pass that same request to abandonFocus. The two notification helpers use
 * one channel id, so once a channel made by createNotificationChannel is registered,
 * findNotificationChannel returns it. The three receiver helpers differ only in the export flag
 * they pass.
 */
package android.platform;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

import ru.dalravel.intercom.feature.player.impl.HardwareManager$1$1;
import ru.dalravel.intercom.feature.player.impl.PlayerActivity;
import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment$downloadReceiver$1;

public abstract class PlatformUtils {
    /**
     * Lets the system grant focus later instead of refusing it when focus is not free now; returns
     * the same builder so calls can chain.
     */
    public static AudioFocusRequest.Builder acceptDelayedFocusGain(AudioFocusRequest.Builder request) {
        return request.setAcceptsDelayedFocusGain(true);
    }

    public static void touch() {
    }

    public static Path mediaStreamerPath(Path path) {
        return path.resolve("mediastreamer");
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // 3 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: a short focus request during which
        // other audio may keep playing at lower volume.
        return new AudioFocusRequest.Builder(3);
    }

    public static void requestFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.requestAudioFocus(request);
    }

    public static void abandonFocus(AudioManager audioManager, AudioFocusRequest request) {
        // Abandoning needs the same request object that was given to requestFocus.
        audioManager.abandonAudioFocusRequest(request);
    }

    public static Path shareDir(Path path) {
        return path.resolve("share");
    }

    /**
     * The string is only a name prefix; Files.createTempDirectory adds a generated suffix, so each
     * call gets a new directory.
     */
    public static Path createTempLibraryDir(FileAttribute[] attrs) throws IOException {
        return Files.createTempDirectory("linphone-sdk-library-loader", attrs);
    }

    /**
     * The channel id is fixed; only the visible name and the importance change between calls.
     */
    public static NotificationChannel createNotificationChannel(int importance, String name) {
        return new NotificationChannel("im.threads.internal.workers.NotificationWorker.CHANNEL_ID", name, importance);
    }

    public static NotificationChannel findNotificationChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("im.threads.internal.workers.NotificationWorker.CHANNEL_ID");
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
        // A null DisplayMetrics leaves the bitmap at the default density, and true gives it an
        // alpha channel.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, true, colorSpace);
    }

    public static void dismissKeyguard(KeyguardManager keyguardManager, Activity activity) {
        // With a null callback the caller is not told whether the keyguard was dismissed.
        keyguardManager.requestDismissKeyguard(activity, null);
    }

    public static void startForegroundCompat(Context context, Intent intent) {
        // The started service must call startForeground soon after it starts, or the system stops
        // it.
        context.startForegroundService(intent);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        // Removes the rectangle from the drawable area, so later drawing on this canvas skips it.
        canvas.clipOutRect(rectF);
    }

    public static void registerPrivateReceiver(FragmentActivity fragmentActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only broadcasts from this app reach the
        // receiver.
        fragmentActivity.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void registerPlayerReceiver(PlayerActivity playerActivity, HardwareManager$1$1 hardwareManager$1$1, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps are delivered too;
        // the download receiver below uses the same flag.
        playerActivity.registerReceiver(hardwareManager$1$1, intentFilter, 2);
    }

    public static void registerDownloadReceiver(FragmentActivity fragmentActivity, VideoPlayerFragment$downloadReceiver$1 videoPlayerFragment$downloadReceiver$1, IntentFilter intentFilter) {
        fragmentActivity.registerReceiver(videoPlayerFragment$downloadReceiver$1, intentFilter, 2);
    }

    public static void markAutofillImportant(TextInputLayout textInputLayout) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so autofill services consider this field.
        textInputLayout.setImportantForAutofill(1);
    }
}
