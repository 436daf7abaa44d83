package app.push.continuation;

import continuation.ContinuationImpl;

public final class SendAllPushTokensContinuation extends ContinuationImpl
{
    public final ru.dalravel.intercom.core.push.workers.SendAllPushTokensWorker worker;
    public int label = 0;
    public Object result = null;

    public SendAllPushTokensContinuation(ru.dalravel.intercom.core.push.workers.SendAllPushTokensWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * The result is saved first so it is in place when execute re-enters with this continuation;
     * the lower label bits survive the OR.
     */
    public Object invokeSuspend(Object result)
    {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
