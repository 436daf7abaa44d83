/*
 * Holds the suspended state of ComponentHolder.load. On resumption it re-enters load and, once
 * load completes, wraps the resulting string in a PushToken; the suspension marker is passed
 * through.
 */
package app.push.token;

import app.core5.ComponentHolder;

import bo.CoroutineSingletons;

import co.ContinuationImpl;

import pushtoken2.PushToken;

/** Continuation state of ComponentHolder.load; wraps the loaded string. */
public final class RepositoryAContinuation extends ContinuationImpl {
    public Object result;

    public final ComponentHolder holder;

    public int label;

    public RepositoryAContinuation(ComponentHolder this_, ContinuationImpl $completion) {
        super($completion);
        holder = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Returns either COROUTINE_SUSPENDED or the loaded value.
        Object object = holder.load(this);
       // A completed result must be a String (or null), or the cast throws ClassCastException. The
       // marker itself is never cast.
       return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : new PushToken((String) object);
    }
}
