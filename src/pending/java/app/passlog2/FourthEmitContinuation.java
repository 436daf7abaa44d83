/*
 * Continuation that, on resumption, records the result and sets the top bit of state. It then
 * calls emit on the stored collector again with null and itself.
 */
package app.passlog2;

import ao.d_2;
import app.flow.x0_2;
import co.c_2;

public final class FourthEmitContinuation extends c_2 {
    /* synthetic */ public Object result;
    public int state;
    public final /* synthetic */ x0_2 collector;

    public FourthEmitContinuation(x0_2 mappedCollector, d_2 completion) {
        super(completion);
        this.collector = mappedCollector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
