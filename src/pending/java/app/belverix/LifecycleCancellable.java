/*
 * Ties a BackCallbackHandle to a lifecycle: ON_START enables the handle, ON_STOP disables it, and
 * ON_DESTROY removes it and passes this observer to lifecycle.b.
 */
package app.belverix;

import androidx.lifecycle.o_2;
import androidx.lifecycle.q;
import androidx.lifecycle.w_2;
import androidx.lifecycle.y_2;

public final class LifecycleCancellable implements w_2, AutoCloseable {
    public final BackCallbackHandle callback;
    public final q lifecycle;

    public LifecycleCancellable(BackCallbackHandle callback, BackDispatcher onBackPressedDispatcher, q lifecycle) {

        this.callback = callback;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void c(y_2 source, o_2 event) {

        o_2 eventStart = o_2.ON_START;

        if (event == eventStart) {
            callback.setEnabled(true);
        } else if (event == o_2.ON_STOP) {
            callback.setEnabled(false);
        }
        // ON_DESTROY is checked apart from the start/stop chain; close only calls lifecycle.b and
        // leaves the handle registered.
        if (event == o_2.ON_DESTROY) {
            callback.remove();
            lifecycle.b(this);
        }
    }

    @Override
    public final void close() {
        lifecycle.b(this);
    }
}
