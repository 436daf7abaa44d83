package app.push.continuation;

import continuation.ContinuationImpl;

public final class SendPushTokenContinuation extends ContinuationImpl {
    public final ru.dalravel.intercom.core.push.workers.SendPushTokenWorker worker;
    public int label = 0;
    public Object result = null;

    public SendPushTokenContinuation(ru.dalravel.intercom.core.push.workers.SendPushTokenWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * Saves the resumed value first, then re-enters execute with this continuation. The OR only
     * sets the sign bit of label.
     */
    public Object invokeSuspend(Object result) {
        this.result = result;
        // marks that the call resumes from this continuation
        label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
