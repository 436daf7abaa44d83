/*
 * invokeSuspend saves the resumed value, sets the sign bit of label to mark a resumption, and
 * calls RemoteSource.lookup again with this object, returning lookup's result unchanged.
 */
package coroutine;

import co.c_2;

/**
 * Coroutine state continuation for [RemoteSource.lookup].
 */
public final class LookupContinuation extends c_2 {
    public Object result;
    public int label;

    public LookupContinuation(RemoteSource owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.lookup(this);
    }

    public final RemoteSource owner;
}
