package app.koin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;

import android.view.View;

public abstract class NotificationChannels
{
    /**
     * The channel ID is fixed; a different string registers a separate channel.
     */
    public static final NotificationChannel createEmergencyChannel(String channelName) {
        return new NotificationChannel("emergency alarm notification channel", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static final NotificationChannel createMissedCallChannel(String channelName) {
        return new NotificationChannel("intercom_missed_call", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static final NotificationChannel createCallChannel(String channelName) {
        return new NotificationChannel("call notification channel", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static final NotificationChannel createKeyPassChannel(String channelName) {
        return new NotificationChannel("key pass notification channel", channelName, NotificationManager.IMPORTANCE_HIGH);

    }

    /**
     * Lower importance than the alert channels above.
     */
    public static final NotificationChannel createDefaultChannel(String channelName) {
        return new NotificationChannel("default notification channel", channelName, NotificationManager.IMPORTANCE_DEFAULT);

    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearInPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void markImportantForAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
