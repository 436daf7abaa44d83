/*
 * Resumes RemoteSource.fetchToken after a suspension: invokeSuspend stores the result, sets the
 * sign bit of label, and calls fetchToken again. If fetchToken returns the suspension sentinel, it
 * is passed up unchanged so the caller suspends as well. Any other result is cast to String before
 * it is wrapped.
 */
package coroutine;

import co.c_2;
import pushtoken2.PushToken;

/**
 * Coroutine state continuation for [RemoteSource.fetchToken]; wraps the fetched string in a [PushToken].
 */
public final class StringResultContinuation extends c_2 {
    public Object result;
    public int label;

    public StringResultContinuation(RemoteSource owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object fetched = owner.fetchToken(this);
        if (fetched == bo.a_2.COROUTINE_SUSPENDED) {
            return fetched;
        }
        String token = (String) fetched;
        return new PushToken(token);
    }

    public final RemoteSource owner;
}
