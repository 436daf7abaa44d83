package app.push.continuation;

import continuation.ContinuationImpl;

public final class UpdatePushTokenContinuation extends ContinuationImpl
{
    public final ru.dalravel.intercom.core.push.workers.UpdatePushTokenWorker worker;
    public int label = 0;
    public Object result = null;

    public UpdatePushTokenContinuation(ru.dalravel.intercom.core.push.workers.UpdatePushTokenWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * The resumed value is saved before execute runs again with this continuation; only the sign
     * bit of label changes.
     */
    public Object invokeSuspend(Object result)
    {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
