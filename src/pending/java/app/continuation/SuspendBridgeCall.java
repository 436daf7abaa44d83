/*
 * Continuation frame for TypedHolder.awaitTopic. When resumed, it records the delivered value in
 * result and calls awaitTopic again, passing null and this frame.
 */
package app.continuation;

import app.coroutines.ContinuationImpl;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.holder.TypedHolder;
import app.lang.DownloadRequestCoroutine;

public final class SuspendBridgeCall extends ContinuationImpl {
    public Object result;
    public int label;
    public final TypedHolder owner;

    public SuspendBridgeCall(TypedHolder typedHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = typedHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags the frame as resumed. COROUTINE_SUSPENDED is returned as is,
        // and any other outcome is wrapped in a DownloadRequestCoroutine.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.awaitTopic(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new DownloadRequestCoroutine(outcome);
    }
}
