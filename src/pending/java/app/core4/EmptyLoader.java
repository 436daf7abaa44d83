/*
 * Stateless SendState variant exposed as one shared INSTANCE.
 */
package app.core4;

import app.state.SendState;

public final class EmptyLoader extends SendState {
    public static final EmptyLoader INSTANCE = new EmptyLoader();
}
