/*
 * Continuation frame for FlowAdapter.emit that also has slots for a collector, a list and an
 * index; on resume it saves the result, sets the sign bit of state, and calls emit again with
 * itself.
 */
package app.gate;

import app.flow.FlowAdapter;

import app.flow.j_2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    /**
     * These three slots are only declared here; this class neither reads nor writes them.
     */
    public j_2 collector;
    public List items;
    public int index;
    public Object result;
    public int state;
    public final FlowAdapter owner;

    public FlowEmitContinuation(FlowAdapter flowAdapter, Continuation continuation) {
        super(continuation);
        this.owner = flowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.state |= 0x80000000;
        // Re-enters with a null value; result carries the resumed outcome.
        return this.owner.emit(null, this);
    }
}
