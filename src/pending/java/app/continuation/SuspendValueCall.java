/*
 * Continuation frame for MultiRoleHolder.sendPushToken; holder and key are slots it keeps while
 * suspended, and resuming stores the delivered value.
 */
package app.continuation;

import app.core2.MultiRoleHolder;
import app.coroutines.ContinuationImpl;

public final class SuspendValueCall extends ContinuationImpl {
    public MultiRoleHolder holder;
    public String key;
    public Object result;
    public int label;
    public final MultiRoleHolder owner;

    public SuspendValueCall(MultiRoleHolder multiRoleHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = multiRoleHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls sendPushToken with null and this frame, and returns its result unwrapped.
        return this.owner.sendPushToken(null, this);
    }
}
