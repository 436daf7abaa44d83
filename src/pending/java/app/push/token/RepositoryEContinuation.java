/*
 * Holds the suspended state of ComponentHolder.registerClient. Resuming re-enters registerClient
 * with null arguments and this continuation, returning the suspension marker unchanged or wrapping
 * a finished value in an m_2.
 */
package app.push.token;

import app.core5.ComponentHolder;

import bo.CoroutineSingletons;

import co.ContinuationImpl;

import wn.m_2;

/** Continuation state of ComponentHolder.registerClient; wraps the finished value. */
public final class RepositoryEContinuation extends ContinuationImpl {
    public Object result;

    public final ComponentHolder holder;

    public int label;

    public RepositoryEContinuation(ComponentHolder this_, ContinuationImpl $completion) {
        super($completion);
        holder = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit flags a resumption for registerClient.
        this.label |= Integer.MIN_VALUE;
        Object object = holder.registerClient(null, null, this);
       // Compares against the marker by identity: suspension is forwarded as is, and completion is
       // boxed.
       return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : new m_2(object);
    }
}
