package app.push.continuation;

import continuation.ContinuationImpl;

public final class SetPushTokenStatusContinuation extends ContinuationImpl
{
    public final ru.dalravel.intercom.core.push.workers.SetPushTokenStatusWorker worker;
    public int label = 0;
    public Object result = null;

    public SetPushTokenStatusContinuation(ru.dalravel.intercom.core.push.workers.SetPushTokenStatusWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * The result is stored before execute is called again with this same object; the lower label
     * bits are left intact by the OR.
     */
    public Object invokeSuspend(Object result)
    {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
