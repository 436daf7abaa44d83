/*
 * Flow adapter that collects source through an x0_2 wrapped around the given collector, tagged 19
 * for mode 0 and 20 otherwise. Both branches return COROUTINE_SUSPENDED after starting the
 * collection.
 */
package app.passlog2;

import app.flow.n1_2;
import app.flow.x0_2;

public final class FlowCollector implements bp.i {
    public final n1_2 source;
    public final int mode;

    public FlowCollector(n1_2 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(bp.j_2 collector, ao.d_2 continuation) {
        if(mode==0){
            this.source.collect(new x0_2(collector, 19), continuation);
            return bo.a_2.COROUTINE_SUSPENDED;
        }
        else {
            this.source.collect(new x0_2(collector, 20), continuation);
            return bo.a_2.COROUTINE_SUSPENDED;
        }
    }
}
