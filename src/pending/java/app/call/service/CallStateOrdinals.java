/*
 * Builds a table once, at class load, that maps linphone Call.State ordinals to case numbers 1 to
 * 4 for IncomingReceived, Connected, End and Released; every other state maps to 0.
 */
package app.call.service;

import org.linphone.core.Call;

// Switch indices for the linphone call states handled by the call service.
public abstract class CallStateOrdinals {
    public static final int[] $SwitchMap$org$linphone$core$Call$State;

    static {
        final int[] mapping = new int[Call.State.values().length];
        // Each entry has its own try, so a constant missing from the linphone library at run time
        // leaves only that entry at 0.
        try {
            mapping[Call.State.IncomingReceived.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Call.State.Connected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Call.State.End.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Call.State.Released.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$org$linphone$core$Call$State = mapping;
    }
}
