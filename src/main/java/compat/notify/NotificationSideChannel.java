/*
 * Binder interface whose DESCRIPTOR is the literal with each '$' replaced by '.'.
 */
package compat.notify;

import android.os.IInterface;

public interface NotificationSideChannel extends IInterface {
    public static final String DESCRIPTOR =  "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
