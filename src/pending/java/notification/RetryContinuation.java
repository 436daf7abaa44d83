/*
 * invokeSuspend stores the resumed value, sets the sign bit of label to mark a resumption, and
 * calls NotificationSource.retry again with a null first argument and this object, returning
 * retry's result unchanged.
 */
package notification;

import co.c_2;
import messaging.NotificationSource;

/**
 * Coroutine state continuation for [NotificationSource.retry].
 */
public final class RetryContinuation extends c_2 {
    public NotificationSource owner;
    public Object result;
    public int label;

    public RetryContinuation(NotificationSource stateOwner, c_2 completion) {
        super(completion);
        this.stateOwner = stateOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return stateOwner.retry(null, this);
    }

    public final NotificationSource stateOwner;
}
