/*
 * Continuation frame for DeleteTokenWorker.deleteToken; worker and key are slots the frame keeps
 * while suspended. Resuming stores the delivered value and calls deleteToken with null and this
 * frame.
 */
package app.continuation;

import app.coroutines.ContinuationImpl;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.lang.DownloadRequestCoroutine;

public final class SuspendCallTwo extends ContinuationImpl {
    public DeleteTokenWorker worker;
    public String key;
    public Object result;
    public int label;
    public final DeleteTokenWorker owner;

    public SuspendCallTwo(DeleteTokenWorker worker, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // COROUTINE_SUSPENDED is passed straight up; any completed outcome is wrapped in a
        // DownloadRequestCoroutine before it is returned.
        Object outcome = this.owner.deleteToken(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new DownloadRequestCoroutine(outcome);
    }
}
