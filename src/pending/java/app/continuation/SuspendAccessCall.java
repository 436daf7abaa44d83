/*
 * Continuation frame for ApiDelegate.fetchSuspend. When resumed, it stores the delivered value in
 * result and calls fetchSuspend again, passing null and itself.
 */
package app.continuation;

import app.core3.ApiDelegate;
import app.coroutines.ContinuationImpl;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.lang.DownloadRequestCoroutine;

public final class SuspendAccessCall extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApiDelegate owner;

    public SuspendAccessCall(ApiDelegate apiDelegate, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = apiDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags the frame as resumed. A COROUTINE_SUSPENDED return passes up
        // unchanged, and any other outcome is wrapped in a DownloadRequestCoroutine.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchSuspend(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new DownloadRequestCoroutine(outcome);
    }
}
