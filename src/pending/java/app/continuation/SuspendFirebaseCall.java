/*
 * Continuation frame that resumes by calling d on the held x_2 instance, passing null and itself,
 * after it stores the delivered value in result.
 */
package app.continuation;

import app.coroutines.ContinuationImpl;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.lang.DownloadRequestCoroutine;

import com.google.firebase.messaging.x_2;

public final class SuspendFirebaseCall extends ContinuationImpl {
    public Object result;
    public int label;
    public final x_2 owner;

    public SuspendFirebaseCall(x_2 messaging, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = messaging;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // When d returns the COROUTINE_SUSPENDED marker, the marker goes up unchanged; any other
        // outcome is wrapped in a DownloadRequestCoroutine.
        Object outcome = this.owner.d(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new DownloadRequestCoroutine(outcome);
    }
}
