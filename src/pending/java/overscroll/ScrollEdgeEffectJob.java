/*
 * A coroutine body that starts or ends a ScrollableNode's interaction, chosen by kind. invoke
 * builds a fresh job through create, runs invokeSuspend directly and returns Unit. The node's
 * activeInteraction field ties the two kinds together: kind 0 fills it and other kinds clear it,
 * so each end that is emitted carries the start it closes.
 */
package overscroll;

import intercom.gate.SuspendTaskContinuation;

public final class ScrollEdgeEffectJob extends co.j_2 implements mo.e_2 {
    public final int kind;
    public final ScrollableNode node;

    public ScrollEdgeEffectJob(ScrollableNode node, ao.d_2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final ao.d_2 create(Object value, ao.d_2 completion) {
        // The incoming value is ignored; only the node and the kind carry over to the new job.
        switch (kind) {
            case 0:
                return new ScrollEdgeEffectJob(node, completion, 0);
            default:
                return new ScrollEdgeEffectJob(node, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        yo.a0_2 scope = (yo.a0_2) p1;
        ao.d_2 completion = (ao.d_2) p2;
        switch (kind) {
            case 0: {
                ScrollEdgeEffectJob job = (ScrollEdgeEffectJob) create(scope, completion);
                wn.z_2 unit = wn.z_2.a;
                job.invokeSuspend(unit);
                return unit;
            }
            default: {
                ScrollEdgeEffectJob job = (ScrollEdgeEffectJob) create(scope, completion);
                wn.z_2 unit = wn.z_2.a;
                job.invokeSuspend(unit);
                return unit;
            }
        }
    }

    // Kind 0 emits the start interaction once; any other kind emits its matching end.
    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        wn.z_2 unit = wn.z_2.a;
        ScrollableNode node = this.node;
        switch (kind) {
            case 0: {
                bo.a_2 suspended = bo.a_2.COROUTINE_SUSPENDED;
                f9.t_2.q(result);
                // A second start while one is already active emits nothing, so at most one
                // interaction is open at a time.
                if (node.activeInteraction == null) {
                    a0.f_2 start = new a0.f_2();
                    a0.i source = node.source;
                    if (source != null) {
                        // Emission runs in a separate coroutine on the node's scope from l0(), so
                        // this body returns without waiting for it.
                        yo.c0_2.y(node.l0(), null, null, new SuspendTaskContinuation(source, start, null, 6), 3);
                    }
                    // The start is recorded even when source is null, so a later end still clears
                    // it.
                    node.activeInteraction = start;
                }
                return unit;
            }
            default: {
                bo.a_2 suspended = bo.a_2.COROUTINE_SUSPENDED;
                f9.t_2.q(result);
                a0.f_2 start = node.activeInteraction;
                // An end with no active start does nothing.
                if (start != null) {
                    // The stop wraps the same start object that it closes.
                    a0.g_2 stop = new a0.g_2(start);
                    a0.i source = node.source;
                    if (source != null) {
                        yo.c0_2.y(node.l0(), null, null, new SuspendTaskContinuation(source, stop, null, 7), 3);
                    }
                    node.activeInteraction = null;
                }
                return unit;
            }
        }
    }
}
