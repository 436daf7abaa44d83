package app.push.continuation;

import continuation.ContinuationImpl;

public final class SendPushCallbackContinuation extends ContinuationImpl
{
    public final ru.dalravel.intercom.core.push.workers.SendPushCallbackWorker worker;
    public int label = 0;
    public Object result = null;

    public SendPushCallbackContinuation(ru.dalravel.intercom.core.push.workers.SendPushCallbackWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * The value is stored before execute re-enters with this continuation. Setting the sign bit
     * leaves the lower bits of label unchanged.
     */
    public Object invokeSuspend(Object result)
    {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
