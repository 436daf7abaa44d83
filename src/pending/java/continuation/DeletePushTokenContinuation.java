/*
 * Continuation for a suspended call on the worker: each resume stores the incoming result and
 * calls the worker's b again, passing itself.
 */
package continuation;

import coroutines.ContinuationImpl;

import ru.rustore.sdk.pushclient.internal.work.DeletePushTokenIfNoHostsWorker;

public final class DeletePushTokenContinuation extends ContinuationImpl {

    public int label;

    public Object result;

    public final DeletePushTokenIfNoHostsWorker worker;

    public DeletePushTokenContinuation(DeletePushTokenIfNoHostsWorker deletePushTokenIfNoHostsWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = deletePushTokenIfNoHostsWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.worker.b(this);
    }
}
