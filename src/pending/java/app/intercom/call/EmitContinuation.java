/*
 * Suspension frame for owner.emit that keeps the resumed result and a label, and on resumption
 * re-enters emit with itself as the continuation.
 */
package app.intercom.call;

import app.flow.b0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final b0_2 owner;

    public EmitContinuation(b0_2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is set before re-entry so emit can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
