/*
 * Continuation frame for MarkupNode.refresh; node and flag are slots the frame carries while
 * suspended. Resuming stores the value and calls refresh(false, this) again.
 */
package app.continuation;

import app.coroutines.ContinuationImpl;

import markup.nodes.MarkupNode;

public final class SuspendCallOne extends ContinuationImpl {
    public MarkupNode node;
    public boolean flag;
    public Object result;
    public int label;
    public final MarkupNode owner;

    public SuspendCallOne(MarkupNode owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever refresh returns, COROUTINE_SUSPENDED included, without wrapping it.
        return this.owner.refresh(false, this);
    }
}
