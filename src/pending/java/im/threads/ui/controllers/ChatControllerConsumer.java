/*
 * Passes each accepted value and the stored handler to one of four static ChatController methods,
 * chosen by the selector fixed at construction.
 */
package im.threads.ui.controllers;

public final class ChatControllerConsumer implements bn.b_2 {
    public final mo.c_2 handler;
    // Chooses which controller callback receives the value
    public final int selector;

    public ChatControllerConsumer(int selector, mo.c_2 handler) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public void accept(Object obj) {
        // Selectors 0, 1 and 2 are explicit; any other value calls G.
        switch (selector) {
            case 0:
                ChatController.L(obj, handler);
                break;
            case 1:
                ChatController.m(obj, handler);
                break;
            case 2:
                ChatController.T(obj, handler);
                break;
            default:
                ChatController.G(obj, handler);
                break;
        }

    }
}
