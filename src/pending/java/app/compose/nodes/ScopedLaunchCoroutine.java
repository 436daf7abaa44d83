/*
 * Runs as a two-argument coroutine body for TextFieldNode. create binds a fresh copy to the scope
 * object it is given, and invoke chains create into invokeSuspend. invokeSuspend then hands two
 * new blocks to c0_2.y on that scope: first one built from the node, layout node and block, then
 * one built from the node and measureFn.
 */
package app.compose.nodes;

import ao.d_2;
import co.j_2;
import app.data.query.m_2;
import f2.e1_2;
import f9.t_2;
import mo.e_2;
import wn.z_2;
import yo.a0_2;
import yo.c0_2;

public final class ScopedLaunchCoroutine extends j_2 implements e_2 {
    public final ay.l_2 block;
    public final e1_2 layoutNode;
    public final m_2 measureFn;
    public Object scope;
    public final TextFieldNode this$0;

    public ScopedLaunchCoroutine(TextFieldNode node, e1_2 coordinates, ay.l_2 boundsProvider, m_2 measureFn, d_2 continuation) {
        super(2, continuation);
        this.this$0 = node;
        this.layoutNode = coordinates;
        this.block = boundsProvider;
        this.measureFn = measureFn;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        ay.l_2 block = this.block;
        m_2 measureFn = this.measureFn;
        ScopedLaunchCoroutine coroutine = new ScopedLaunchCoroutine(this.this$0, this.layoutNode, block, measureFn, continuation);
        // scope must be set before invokeSuspend runs, because invokeSuspend casts it to a0_2. The
        // constructor leaves it null, so only instances produced by create can run.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScopedLaunchCoroutine) create((a0_2) obj, (d_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bo.a_2 suspended = bo.a_2.COROUTINE_SUSPENDED;
        t_2.q(obj);
        a0_2 scope = (a0_2) this.scope;
        c0_2.y(scope, null, null, new ap.q(this.this$0, this.layoutNode, this.block, null, 14), 3);
        // Returns whatever the second c0_2.y call returns, and the first call's result is not
        // kept.
        return c0_2.y(scope, null, null, new aa.n_2(this.this$0, this.measureFn, null, 27), 3);
    }
}
