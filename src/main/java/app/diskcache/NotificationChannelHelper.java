/*
 * Static helpers that each make one framework call. Two of them look up or build a notification
 * channel under the same fixed id, so a channel built here is the one the lookup finds. The other
 * two set a bitmap decode color space and turn on unbuffered-I/O detection on a StrictMode
 * builder.
 */
package app.diskcache;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;

public abstract class NotificationChannelHelper {

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {

        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {

        // The returned channel has fixed high importance and is not registered yet; it only exists
        // for the manager once passed to NotificationManager.createNotificationChannel.
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace preferredColorSpace) {

        opts.inPreferredColorSpace = preferredColorSpace;
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

}
