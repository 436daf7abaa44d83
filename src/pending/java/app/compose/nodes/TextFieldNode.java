/*
 * Keeps a focus-pending flag that V sets, which getLocalBounds requires together with node.n
 * before it reports anything. T runs ScopedLaunchCoroutine with this node, the given layout node
 * and block, and a measureFn built from them. getLocalBounds returns the provider's bounds moved
 * by the position r.E gives for the coordinates, or null at the first unmet condition.
 */
package app.compose.nodes;

import co.j_2;
import app.functions.w_2;
import app.data.query.m_2;
import f1.l_2;
import f2.e1_2;
import f2.k_2;
import f2.u_2;
import wn.z_2;
import yo.c0_2;
import z.h_2;

public final class TextFieldNode extends l_2 implements j2.a_2, u_2 {

    public h_2 pointerCoords;
    public boolean isFocusPending;

    public static final l1.c_2 getLocalBounds(TextFieldNode node, e1_2 coordinates, ay.l_2 boundsProvider) {
        if (!node.n || !node.isFocusPending) {
            return null;
        }
        e1_2 r = k_2.r(node);
        if (!coordinates.H0().n) {
            coordinates = null;
        }
        if (coordinates == null) {
            return null;
        }
        l1.c_2 bounds = (l1.c_2) boundsProvider.invoke();
        if (bounds == null) {
            return null;
        }

        l1.c_2 pos = r.E(coordinates, false);

        // Packs the offset's x and y float bits into one long
        return bounds.f((((long) Float.floatToRawIntBits(pos.a)) << 32) | (Float.floatToRawIntBits(pos.b) & 4294967295L));
    }

    @Override
    public final Object T(e1_2 layoutNode, ay.l_2 block, j_2 continuation) {
        m_2 measureFn = new m_2(this, layoutNode, block, 1);
        Object result = c0_2.k(new ScopedLaunchCoroutine(this, layoutNode, block, measureFn, null), continuation);
        // COROUTINE_SUSPENDED passes through so the caller suspends; any other completion
        // collapses to Unit.
        return result == bo.a_2.COROUTINE_SUSPENDED
                ? result
                : z_2.a;
    }

    @Override
    public final void V(w_2 coordinates) {
        this.isFocusPending = true;
    }

    @Override
    public final boolean m0() {
        return false;
    }
}
