/*
 * Continuation for OpenGateWorker.doWork: each resume records the result, sets label's highest bit
 * and re-enters doWork with this object. Fields I$0 to I$2 and L$0 are public, and no code in this
 * class writes them.
 */
package meldano;

import android.content.Context;

import continuation.ContinuationImpl;

import ru.dalravel.intercom.feature.gate_widget.OpenGateWorker;

public final class OpenGateContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public Context L$0;
    public Object result;
    public int label;
    /**
     * The worker whose doWork is re-entered on every resume.
     */
    public final OpenGateWorker this$0;

    public OpenGateContinuation(
            OpenGateWorker worker, ContinuationImpl completion) {
        super(completion);

        this.this$0 = worker;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.doWork(this);
    }
}
