/*
 * Produces a long for each object by passing it and the captured handler to ChatController.J.
 */
package im.threads.ui.controllers;

import java.util.function.ToLongFunction;

public final class ChatControllerTimestampFunction implements ToLongFunction {
    public final mo.c_2 handler;

    public ChatControllerTimestampFunction(mo.c_2 handler) {
        this.handler = handler;
    }

    @Override
    public long applyAsLong(Object obj) {
        return ChatController.J(obj, handler);
    }
}
