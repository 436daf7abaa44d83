/*
 * Subclasses supply createIntent and parseResult, and getSynchronousResult returns null unless
 * overridden.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import rc.i;

public abstract class ActivityResultContract {
    public i getSynchronousResult(Context context, Object obj) {
        return null;
    }

    public abstract Intent createIntent(Context context, Object obj);

    public abstract Object parseResult(Intent intent, int i2);
}
