/*
 * Object that forwards its resumption to source.refresh, passing itself along and wrapping any
 * non-suspended outcome in m_2.
 */
package paging;

import co.c_2;

import wn.m_2;

public final class RefreshContinuation extends c_2 {
    public int label;

    public final PagingSource source;
    public Object result;

    public RefreshContinuation(PagingSource source, c_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object suspendCoroutineUninterceptedOrReturn = this.source.refresh(this);
        // The COROUTINE_SUSPENDED marker is passed back unwrapped; any other value, null included,
        // is wrapped.
        if (suspendCoroutineUninterceptedOrReturn == bo.a_2.COROUTINE_SUSPENDED) {
            return suspendCoroutineUninterceptedOrReturn;
        }
        return new m_2(suspendCoroutineUninterceptedOrReturn);
    }
}
