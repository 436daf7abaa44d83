/*
 * Compose callback that renders ComposeComponents.badge for one AlertDialogContentState. The mode
 * is fixed by which constructor ran: the two-argument one sets kind 0, the one-argument one sets
 * kind 1.
 */
package app.compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import r0.h_2;
import r0.m_2;
import r0.q;

public final class CallbackFunction implements Function2 {
    public final int kind;
    public final AlertDialogContentState action;

    public CallbackFunction(AlertDialogContentState alertDialogContentState) {
        this.kind = 1;
        this.action = alertDialogContentState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composeScope = (m_2) composerArg;
        Integer num = (Integer) changedArg;
        switch (kind) {
            case 0:
                // Only checks the second argument for null, throwing NullPointerException if it is
                // missing; its value is otherwise ignored.
                num.getClass();
                ComposeComponents.badge(this.action, composeScope, h_2.z(1));
                return Unit.INSTANCE;
            default:
                int intValue = num;
                // Example: an argument of 2 gives changed=false and changedBit=0, while 3 gives
                // changed=true and changedBit=1. Both go to composer.O, and badge runs only if
                // that returns true; otherwise composer.R is called.
                boolean changed = (intValue & 3) != 2;
                int changedBit = intValue & 1;
                q composer = (q) composeScope;
                if (composer.O(changedBit, changed)) {
                    ComposeComponents.badge(this.action, composer, 0);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
        }
    }

    public CallbackFunction(AlertDialogContentState alertDialogContentState, int i) {
        this.kind = 0;
        this.action = alertDialogContentState;
    }
}
