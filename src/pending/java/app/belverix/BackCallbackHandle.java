/*
 * Registration record linking a BackCallback to its owner and, once set, a v7.c_2 handle; active
 * keeps the requested state and enabled the effective one.
 */
package app.belverix;

public final class BackCallbackHandle {
    public v7.c_2 handle;
    public final BackCallback callback;
    public final CallbackOwner owner;
    public boolean enabled;
    public boolean active;

    public BackCallbackHandle(BackCallback callback, CallbackOwner owner) {

        boolean callbackEnabled = callback.enabled;
        this.owner = owner;
        // enabled starts as the callback's own flag, while active starts true.
        this.enabled = callbackEnabled;
        this.callback = callback;
        this.active = true;
    }

    public final void remove() {
        v7.c_2 dispatcher = handle;
        if (dispatcher != null && dispatcher.c.remove(this)) {
            v7.f_2 state = dispatcher.b;
            // onRemoved fires only when this record is state.f and g is -1; f, g and h are then
            // reset.
            if (equals(state.f)) {
                if (state.g == -1) {
                    callback.onRemoved();
                }
                state.f = null;
                state.g = 0;
                state.h = null;
            }

            state.d.remove(this);
            state.e.remove(this);
            handle = null;
            state.b();
        }
    }

    public final void setEnabled(boolean wantsEnabled) {
        active = wantsEnabled;

        // The request counts only when the callback is enabled, e.g. true with callback.enabled
        // false gives false; state.b() runs only on a change.
        boolean resolved = wantsEnabled && callback.enabled;

        if (enabled != resolved) {
            enabled = resolved;
            v7.c_2 dispatcher = handle;
            if (dispatcher != null) {
                v7.f_2 state = dispatcher.b;
                if (state != null) {
                    state.b();
                }
            }
        }
    }
}
