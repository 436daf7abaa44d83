/*
 * Builds a static int table with one slot per CallState constant, where slot 1 holds 1 and every
 * other slot holds 0.
 */
package app.intercom.main;

import call.CallState;

public abstract class CallStateMapping {
    public static final int[] $SwitchMap$call$CallState;

    static {
        int[] is = new int[CallState.values().length];
        // If ACTIVE is missing at runtime, the error is caught before the store, and the table
        // stays all zeros.
        try {
            Object active = CallState.ACTIVE;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$call$CallState = is;
    }
}
