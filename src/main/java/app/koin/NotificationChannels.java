package app.koin;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

import android.view.View;

public abstract class NotificationChannels
{
    /**
     * The channel ID is fixed; a different string registers a separate channel. Importance 4 is
     * NotificationManager.IMPORTANCE_HIGH.
     */
    public static final NotificationChannel createEmergencyChannel(String channelName) {
        return new NotificationChannel("emergency alarm notification channel", channelName, 4);
    }

    public static final NotificationChannel createMissedCallChannel(String channelName) {
        return new NotificationChannel("intercom_missed_call", channelName, 4);
    }

    public static final NotificationChannel createCallChannel(String channelName) {
        return new NotificationChannel("call notification channel", channelName, 4);
    }

    public static final NotificationChannel createKeyPassChannel(String channelName) {
        return new NotificationChannel("key pass notification channel", channelName, 4);

    }

    /**
     * Importance 3 is IMPORTANCE_DEFAULT, lower than the alert channels above.
     */
    public static final NotificationChannel createDefaultChannel(String channelName) {
        return new NotificationChannel("default notification channel", channelName, 3);

    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearInPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void markImportantForAutofill(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
