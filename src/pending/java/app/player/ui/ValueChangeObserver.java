/*
 * Content observer that, on every change notification, passes the long fixed at construction to
 * the callback. The changed URI and the selfChange flag are not forwarded, so the callback always
 * receives the same value.
 */
package app.player.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class ValueChangeObserver extends ContentObserver {
    public final long value;
    public final ContentChangeCallback callback;

    public ValueChangeObserver(long startValue, ContentChangeCallback callback, Handler handler) {
        super(handler);
        this.callback = callback;
        this.value = startValue;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The superclass call comes first so ContentObserver's own handling runs before the
        // callback.
        super.onChange(selfChange, uri);
        this.callback.invoke(Long.valueOf(this.value));
    }
}
