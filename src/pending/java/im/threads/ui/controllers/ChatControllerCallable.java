/*
 * Defers one of three static calls until call runs and returns its result. The selector picks the
 * call, and the stored argument is cast to that call's parameter type.
 */
package im.threads.ui.controllers;

import im.threads.business.models.ChatItem;

import java.util.concurrent.Callable;

public final class ChatControllerCallable implements Callable {
    public final Object argument;
    // Chooses which callback is called with the argument
    public final int selector;

    public ChatControllerCallable(int selector, Object argument) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public Object call() {
        // Selectors 0 and 1 need a ChatItem; every other value needs a ChatController, otherwise
        // the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return ChatController$subscribeToMessageSendError$1.a((ChatItem) argument);
            case 1:
                return ChatController$subscribeToMessageSendSuccess$1.a((ChatItem) argument);
            default:
                return ChatController.r((ChatController) argument);
        }
    }
}
