/*
 * A draw modifier that fills the whole drawing area from three flags. It uses m1.q.b at 0.3F when
 * isPulledStart is set, at 0.1F when isAbsorbing or isReleasing is set, and draws nothing
 * otherwise. p0 launches a SyncJob on the scope from l0().
 */
package overscroll;

import app.intercom.sync.SyncJob;

public final class EdgeEffectModifier extends f1.l_2 implements f2.l_2 {
    public final a0.i state;
    public boolean isAbsorbing;
    public boolean isPulledStart;
    public boolean isReleasing;

    public EdgeEffectModifier(a0.i state) {
        this.state = state;
    }

    @Override
    public final void E(f2.h0_2 drawScope) {
        drawScope.a();
        o1.d_2 drawContext = drawScope.a;
        // isPulledStart takes precedence; when it is set, the absorbing and releasing flags are
        // not consulted.
        if (this.isPulledStart) {
            long color = m1.q.b(m1.q.b, 0.3F);
            long drawSize = drawContext.d();
            o1.d_2.H(drawScope, color, drawSize, 122);
        } else {
            if (!this.isAbsorbing) {
                if (!this.isReleasing) {
                    return;
                }
            }

            long color = m1.q.b(m1.q.b, 0.1F);
            // Both branches fill the full size that drawContext.d() reports.
            long drawSize = drawContext.d();
            o1.d_2.H(drawScope, color, drawSize, 122);
        }
    }

    @Override
    public final void p0() {
        yo.c0_2.y(this.l0(), null, null, new SyncJob(this, null, 6), 3);
    }
}
