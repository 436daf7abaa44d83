/*
 * invokeSuspend saves the resumed value, sets the sign bit of label to mark a resumption, and
 * calls RemoteSource.gather again with this object, returning gather's result unchanged.
 */
package coroutine;

import co.c_2;

/**
 * Coroutine state continuation for [RemoteSource.gather].
 */
public final class GatherContinuation extends c_2 {
    public Object result;
    public int label;

    public GatherContinuation(RemoteSource owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.gather(this);
    }

    public final RemoteSource owner;
}
