/*
 * Object that forwards its resumption to source.load, passing itself along and wrapping any
 * non-suspended outcome in m_2.
 */
package paging;

import co.c_2;

import wn.m_2;

public final class LoadContinuation extends c_2 {

    public int label;
    public Object result;
    public final PagingSource source;

    public LoadContinuation(PagingSource source, c_2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets only the top bit and keeps the lower 31 bits, so a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object suspendCoroutineUninterceptedOrReturn = this.source.load(this);
        if (suspendCoroutineUninterceptedOrReturn == bo.a_2.COROUTINE_SUSPENDED) {
            return suspendCoroutineUninterceptedOrReturn;
        }
        return new m_2(suspendCoroutineUninterceptedOrReturn);
    }
}
