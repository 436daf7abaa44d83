/*
 * Holds the suspended state of KoinApplicationHolder.fetch. Resuming re-enters fetch and converts
 * what it returns: the suspension marker is passed back as is, and any finished value is boxed in
 * an m_2.
 */
package app.push.token;

import bo.CoroutineSingletons;

import co.ContinuationImpl;

import network.KoinApplicationHolder;

import wn.m_2;

/** Continuation state of KoinApplicationHolder.fetch; wraps the finished value. */
public final class NetworkBContinuation extends ContinuationImpl {
    public Object result;

    public final KoinApplicationHolder holder;

    public int label;

    public NetworkBContinuation(KoinApplicationHolder this_, ContinuationImpl $completion) {
        super($completion);
        holder = this_;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resumption rather than a fresh fetch.
        this.label |= Integer.MIN_VALUE;
        Object object = holder.fetch(null, this);
       // Returning COROUTINE_SUSPENDED unchanged makes the caller suspend too. Only a completed
       // value is wrapped, so the marker is never boxed.
       return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : new m_2(object);
    }
}
