package app.push.continuation;

import continuation.ContinuationImpl;

import ru.dalravel.intercom.core.push.workers.SavePushTokenWorker;

public final class SavePushTokenContinuation extends ContinuationImpl
{
    public final SavePushTokenWorker worker;
    public int label = 0;
    public Object result = null;

    public SavePushTokenContinuation(SavePushTokenWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * Stores the resumed value before execute runs again with this same continuation. The OR sets
     * the sign bit and keeps the lower label bits.
     */
    public Object invokeSuspend(Object result) {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
