/*
 * Continuation frame for FlowAdapter.emit: on resume it saves the result, sets the sign bit of
 * state, and calls emit again with itself.
 */
package app.download;

import app.flow.FlowAdapter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadEmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final FlowAdapter owner;

    public DownloadEmitContinuation(FlowAdapter flowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = flowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.state |= 0x80000000;
        // Re-enters with a null value; the saved result field carries what came back.
        return this.owner.emit(null, this);
    }
}
