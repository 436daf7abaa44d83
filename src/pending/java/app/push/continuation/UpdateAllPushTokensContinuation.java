package app.push.continuation;

import continuation.ContinuationImpl;

public final class UpdateAllPushTokensContinuation extends ContinuationImpl
{
    public final ru.dalravel.intercom.core.push.workers.UpdateAllPushTokensWorker worker;
    public int label = 0;
    public Object result = null;

    public UpdateAllPushTokensContinuation(ru.dalravel.intercom.core.push.workers.UpdateAllPushTokensWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * Keeps the resumed value in result before execute re-enters with this continuation. OR-ing
     * the sign bit preserves the rest of label.
     */
    public Object invokeSuspend(Object result)
    {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
