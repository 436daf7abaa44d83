/*
 * Implements three callback interfaces at once, providing accept, apply and test. Each call is
 * sent, with its argument and the stored handler, to a static ChatController method picked by the
 * selector. Each method switches on the same selector independently, so nothing ties a selector to
 * one method, and the method the caller invokes decides which table applies. For example, selector
 * 0 sent to apply calls g, but sent to accept it matches no case and calls V.
 */
package im.threads.ui.controllers;

public final class ChatControllerDispatcher implements bn.c_2, bn.d_2, bn.b_2 {
    /**
     * Passed unchanged as the second argument of every routed call.
     */
    public final mo.c_2 handler;
    // Chooses which controller callback the call is routed to
    public final int selector;

    public ChatControllerDispatcher(int selector, mo.c_2 handler) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public void accept(Object obj) {
        // Explicit selectors are 2 to 4, 8 to 20, 22, 23 and 25 to 28; every other value,
        // including 0, 1, 5 and 21, calls V.
        switch (selector) {
            case 2:
                ChatController.n(obj, handler);
                break;
            case 3:
                ChatController.x(obj, handler);
                break;
            case 4:
                ChatController.h(obj, handler);
                break;
            case 8:
                ChatController.W(obj, handler);
                break;
            case 9:
                ChatController.t0(obj, handler);
                break;
            case 10:
                ChatController.z(obj, handler);
                break;
            case 11:
                ChatController.X(obj, handler);
                break;
            case 12:
                ChatController.l0(obj, handler);
                break;
            case 13:
                ChatController.y(obj, handler);
                break;
            case 14:
                ChatController.b(obj, handler);
                break;
            case 15:
                ChatController.A(obj, handler);
                break;
            case 16:
                ChatController.v(obj, handler);
                break;
            case 17:
                ChatController.l(obj, handler);
                break;
            case 18:
                ChatController.n0(obj, handler);
                break;
            case 19:
                ChatController.j(obj, handler);
                break;
            case 20:
                ChatController.d0(obj, handler);
                break;
            case 22:
                ChatController.D(obj, handler);
                break;
            case 23:
                ChatController.P(obj, handler);
                break;
            case 25:
                ChatController.g0(obj, handler);
                break;
            case 26:
                ChatController.a(obj, handler);
                break;
            case 27:
                ChatController.u(obj, handler);
                break;
            case 28:
                ChatController.f(obj, handler);
                break;
            default:
                ChatController.V(obj, handler);
                break;
        }

    }

    @Override
    public Object apply(Object obj) {
        // Only 0, 6, 7 and 21 are explicit here; any other selector, such as 2, returns the result
        // of H.
        switch (selector) {
            case 0:
                return ChatController.g(obj, handler);
            case 6:
                return ChatController.e0(obj, handler);
            case 7:
                return ChatController.e(obj, handler);
            case 21:
                return ChatController.Z(obj, handler);
            default:
                return ChatController.H(obj, handler);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Only 1 reaches E; any other selector, such as 0, returns the result of w.
        switch (selector) {
            case 1:
                return ChatController.E(obj, handler);
            default:
                return ChatController.w(obj, handler);
        }
    }
}
