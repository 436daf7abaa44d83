/*
 * Keeps RemoteSource.resolve's progress between suspensions. invokeSuspend saves the resumed
 * value, sets the sign bit of label to mark a resumption, and calls resolve again with this
 * object.
 */
package coroutine;

import co.c_2;

/**
 * Coroutine state continuation for [RemoteSource.resolve].
 */
public final class ResolveContinuation extends c_2 {
    public RemoteSource owner;
    public Object result;
    public int label;

    public ResolveContinuation(RemoteSource stateOwner, c_2 completion) {
        super(completion);
        this.stateOwner = stateOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return stateOwner.resolve(this);
    }

    public final RemoteSource stateOwner;
}
