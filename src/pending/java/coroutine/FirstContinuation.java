/*
 * invokeSuspend saves the resumed value, sets the sign bit of label to mark a resumption, and
 * calls RemoteSource.first again with this object, returning whatever first returns.
 */
package coroutine;

import co.c_2;

/**
 * Coroutine state continuation for [RemoteSource.first].
 */
public final class FirstContinuation extends c_2 {
    public Object result;
    public int label;

    public FirstContinuation(RemoteSource owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.first(this);
    }

    public final RemoteSource owner;
}
