/*
 * Receives the outcome of a PixelCopy request into a bitmap. It hands the bitmap to the owner
 * callback when the copy succeeds, then shuts down the handler thread the request ran on.
 */
package app.player.ui;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.view.PixelCopy;

import kotlin.reflect.KProperty;

import ru.dalravel.intercom.feature.video_player.impl.VideoPlayerFragment;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final PlayerResultCallback owner;
    public final Bitmap bitmap;
    public final HandlerThread thread;

    public PixelCopyListener(PlayerResultCallback playerResultCallback, Bitmap bitmap, HandlerThread handlerThread) {
        this.owner = playerResultCallback;
        this.bitmap = bitmap;
        this.thread = handlerThread;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        KProperty[] properties = VideoPlayerFragment.delegatedProperties;
        // 0 means the copy succeeded
        if (result == 0) {
            this.owner.invoke(this.bitmap);
        }
        // This runs for every result, so a failed copy still stops the thread; quitSafely lets
        // messages already due finish first.
        this.thread.quitSafely();
    }
}
