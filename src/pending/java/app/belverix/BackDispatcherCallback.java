/*
 * Creates a v7.c_2 around the given dispatcher wrapped in Dispatcher kind 17, passes itself to it,
 * and ignores enabled changes.
 */
package app.belverix;

import app.dispatch.Dispatcher;

public final class BackDispatcherCallback extends v7.e_2 {
    public final v7.c_2 dispatcherHandle;
    @Override
    public final void b(boolean enabled) {

    }
    public BackDispatcherCallback(BackDispatcher dispatcher) {
        v7.c_2 handle = new v7.c_2( new Dispatcher(17, dispatcher) );
        handle.b(this);
        dispatcherHandle = handle;
    }
}
