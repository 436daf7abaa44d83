/*
 * Hands each value it receives to one of four static ImagesActivity methods, together with the
 * stored handler; the selector fixed at construction chooses the method.
 */
package im.threads.ui.activities;

import bn.b_2;
import mo.c_2;

public final class ImagesActivityConsumer implements b_2 {
    public final c_2 handler;
    // Chooses which activity callback receives the value
    public final int selector;

    public ImagesActivityConsumer(int selector, c_2 handler) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public void accept(Object obj) {
        // Selectors 0, 1 and 2 are explicit; any other value, including negatives, reaches k.
        switch (selector) {
            case 0:
                ImagesActivity.j(obj, handler);
                break;
            case 1:
                ImagesActivity.o(obj, handler);
                break;
            case 2:
                ImagesActivity.n(obj, handler);
                break;
            default:
                ImagesActivity.k(obj, handler);
                break;
        }

    }
}
