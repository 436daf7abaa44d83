/*
 * Keeps RemoteSource.confirm's progress between suspensions. invokeSuspend saves the result, sets
 * the sign bit of label to mark a resumption, and calls confirm again with a null first argument
 * and this object, which also carries a key string.
 */
package coroutine;

import co.c_2;

/**
 * Coroutine state continuation for [RemoteSource.confirm].
 */
public final class ConfirmContinuation extends c_2 {
    public RemoteSource owner;
    public String key;
    public Object result;
    public int label;

    public ConfirmContinuation(RemoteSource store, c_2 completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return store.confirm(null, this);
    }

    public final RemoteSource store;
}
