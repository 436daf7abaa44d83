/*
 * Continuation frame for ClientModeSwitcher.applyClientMode: it stores the resume value and state
 * flag, then calls that method again with itself.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendInvocation extends ContinuationImpl {

    public Object result;
    public int state;
    public ClientModeSwitcher delegate;
    public final ClientModeSwitcher owner;

    /**
     * The passed switcher becomes owner; the delegate field is left unset here.
     */
    public SuspendInvocation(ClientModeSwitcher delegate, ContinuationImpl continuation) {
        super(continuation);
        this.owner = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        this.state |= 0x80000000;
        // Re-entry happens through owner, not delegate.
        return owner.applyClientMode(this);
    }
}
