/*
 * Gives one object the accept, apply and test methods of three callback interfaces. Each call is
 * sent, with its argument and the stored handler, to a static ChatController method chosen by the
 * selector. The three switches are independent, so a selector only has meaning relative to the
 * method the caller invokes. Selector 5 sent to apply calls h0, but sent to accept or test it
 * falls to the defaults, Q or q0.
 */
package im.threads.ui.controllers;

public final class ChatControllerHandler implements bn.b_2, bn.c_2, bn.d_2 {
    /**
     * Passed unchanged as the second argument to whichever method the selector picks.
     */
    public final mo.c_2 handler;
    // Chooses which controller callback the call is routed to
    public final int selector;

    public ChatControllerHandler(int selector, mo.c_2 handler) {
        this.selector = selector;
        this.handler = handler;
    }

    @Override
    public void accept(Object obj) {
        // Explicit selectors are 0 to 4, 6 to 15, 17 to 23, 25, 26 and 28; 5, 16, 24, 27 and any
        // other value call Q.
        switch (selector) {
            case 0:
                ChatController.q(obj, handler);
            break;
            case 1:
                ChatController.k0(obj, handler);
            break;
            case 2:
                ChatController.b0(obj, handler);
            break;
            case 3:
                ChatController.I(obj, handler);
            break;
            case 4:
                ChatController.C(obj, handler);
            break;
            case 6:
                ChatController.o(obj, handler);
            break;
            case 7:
                ChatController.c0(obj, handler);
            break;
            case 8:
                ChatController.U(obj, handler);
            break;
            case 9:
                ChatController.M(obj, handler);
            break;
            case 10:
                ChatController.c(obj, handler);
            break;
            case 11:
                ChatController.B(obj, handler);
            break;
            case 12:
                ChatController.K(obj, handler);
            break;
            case 13:
                ChatController.S(obj, handler);
            break;
            case 14:
                ChatController.R(obj, handler);
            break;
            case 15:
                ChatController.p(obj, handler);
            break;
            case 17:
                ChatController.m0(obj, handler);
            break;
            case 18:
                ChatController.k(obj, handler);
            break;
            case 19:
                ChatController.s(obj, handler);
            break;
            case 20:
                ChatController.p0(obj, handler);
            break;
            case 21:
                ChatController.o0(obj, handler);
            break;
            case 22:
                ChatController.N(obj, handler);
            break;
            case 23:
                ChatController.Y(obj, handler);
            break;
            case 25:
                ChatController.r0(obj, handler);
            break;
            case 26:
                ChatController.s0(obj, handler);
            break;
            case 28:
                ChatController.j0(obj, handler);
            break;
            default:
                ChatController.Q(obj, handler);
            break;
        }

    }

    @Override
    public Object apply(Object obj) {
        // Only 5 is explicit here; any other selector, such as 0, returns the result of a0.
        switch (selector) {
            case 5:
                return ChatController.h0(obj, handler);
            default:
                return ChatController.a0(obj, handler);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Only 24 reaches i0; any other selector returns the result of q0.
        switch (selector) {
            case 24:
                return ChatController.i0(obj, handler);
            default:
                return ChatController.q0(obj, handler);
        }
    }
}
