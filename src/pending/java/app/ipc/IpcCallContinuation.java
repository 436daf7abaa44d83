/*
 * Continuation that, when resumed, stores the value in result, sets the top bit of label and calls
 * IpcClient.call with itself. A COROUTINE_SUSPENDED return passes through unchanged; any other
 * value is wrapped in m_2.
 */
package app.ipc;

import bo.a_2;

import co.c_2;

import wn.m_2;

public final class IpcCallContinuation extends c_2 {

    public final IpcClient client;
    public Object result;
    public int label;

    public IpcCallContinuation(IpcClient client, c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object call = this.client.call(this);
        return call == a_2.COROUTINE_SUSPENDED ? call : new m_2(call);
    }
}
