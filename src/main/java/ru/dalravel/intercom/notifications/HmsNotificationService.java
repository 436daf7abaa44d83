/*
 * A Service that does not support binding: onBind always returns null, so bindService clients get
 * no IBinder.
 */
package ru.dalravel.intercom.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class HmsNotificationService extends Service {
    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
