/*
 * Produces a long for each object by passing it and the captured handler to
 * ImagesActivity$onCreate$1.a.
 */
package im.threads.ui.activities;

import java.util.function.ToLongFunction;

import mo.c_2;

public final class ImagesActivityLongFunction implements ToLongFunction {
    public final c_2 handler;

    public ImagesActivityLongFunction(c_2 handler) {
        this.handler = handler;
    }

    @Override
    public long applyAsLong(Object obj) {
        return ImagesActivity$onCreate$1.a(obj, handler);
    }
}
