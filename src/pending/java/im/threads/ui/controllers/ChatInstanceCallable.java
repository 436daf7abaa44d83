/*
 * Each call returns whatever the no-argument ChatController.i returns.
 */
package im.threads.ui.controllers;

import java.util.concurrent.Callable;

public final class ChatInstanceCallable implements Callable {
    @Override
    public Object call() {
        return ChatController.i();
    }
}
