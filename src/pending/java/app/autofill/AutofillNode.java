/*
 * Reports focus moving between nodes to the platform AutofillManager for one host view. The
 * constructor resolves the host's AutofillId once and throws if there is none. After that,
 * a(previous, current) handles the exit side directly with notifyViewExited and passes the enter
 * side to scheduler, keyed by the same integer node id. The exit for the old node is therefore
 * issued before enter work for the new one is queued.
 */
package app.autofill;

import android.graphics.Rect;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;

import com.google.android.gms.internal.measurement.j4_2;

import cc.c_2;

import app.functions.e1_2;

import f2.f0_2;
import f2.k_2;

import g2.u_2;

import k1.f_2;
import k1.t_2;

import m2.l_2;
import m2.m_2;
import m2.r_2;

import t.g0_2;
import t.w_2;

public final class AutofillNode extends g1.i implements f_2 {

    public final yh.c_2 context;
    public final n2.b_2 scheduler;
    public final u_2 layoutNode;
    public final r_2 layoutState;
    public final String debugName;
    public final w_2 callbacks;
    public final AutofillId autofillId;
    public boolean wasFocused;

    public AutofillNode(yh.c_2 manager, r_2 layoutState, u_2 view, n2.b_2 scheduler, String debugName) {
        this.context = manager;
        this.layoutState = layoutState;
        this.layoutNode = view;
        this.scheduler = scheduler;
        this.debugName = debugName;
        new Rect();
        cv.a_2.r(view);
        c_2 root = j4_2.m(this.layoutNode);
        AutofillId autofillId = root != null ? (AutofillId) root.a : null;
        // A host without an AutofillId cannot be reported against. This covers j4_2.m returning
        // null or its field a being null, and in either case construction aborts instead of
        // leaving autofillId null.
        if (autofillId == null) {
            throw e1_2.q("Required value was null.");
        }
        this.autofillId = autofillId;
        this.callbacks = new w_2();
    }

    @Override
    public final void a(t_2 previous, t_2 current) {
        f0_2 exitedNode;
        int nodeId;
        m_2 exitedConfig;
        // Exit is reported only when previous leads through k_2.s to a node whose config is
        // non-null and contains l_2.g or l_2.h. A null anywhere in that chain skips the
        // notification.
        if (previous != null && (exitedNode = k_2.s(previous)) != null && (exitedConfig = exitedNode.w()) != null) {
            g0_2 exitedProps = exitedConfig.a;
            if (exitedProps.b(l_2.g) || exitedProps.b(l_2.h)) {
                nodeId = exitedNode.b;
                ((AutofillManager) this.context.b).notifyViewExited(this.layoutNode, nodeId);
            }
        }
        if (current != null) {
            f0_2 enteredNode = k_2.s(current);
            if (enteredNode != null) {
                m_2 enteredConfig = enteredNode.w();
                if (enteredConfig != null) {
                    g0_2 enteredProps = enteredConfig.a;
                    // Uses the same property test as the exit branch, but the enter side is not
                    // sent here: it is handed to scheduler with the node id and runs whenever the
                    // scheduler runs it.
                    if (enteredProps.b(l_2.g) || enteredProps.b(l_2.h)) {
                        nodeId = enteredNode.b;
                        this.scheduler.a.z(nodeId, new g1.a_2(this, nodeId));
                    }
                }
            }
        }
    }
}
