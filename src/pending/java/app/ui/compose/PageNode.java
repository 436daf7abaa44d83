/*
 * Modifier node that passes itself to NodeOps.attach with ProgressUpdate.DEFAULT and a
 * WorkSpecQuery built from 14 on attach, or from 15 on detach.
 */
package app.ui.compose;

import app.work.db.WorkSpecQuery;

import modifier.Node;

import node.NodeListener;
import node.NodeOps;

import owner.Owner;

public final class PageNode extends Node implements NodeListener {
    public WorkSpecQuery callback;

    @Override
    public final void onAttach(final Owner owner) {
        NodeOps.attach(this, ProgressUpdate.DEFAULT, new WorkSpecQuery(14));
        // Throws NullPointerException if callback was never set, after the attach call above has
        // already run.
        callback.getClass();
    }

    @Override
    public final void onDetach() {
        NodeOps.attach(this, ProgressUpdate.DEFAULT, new WorkSpecQuery(15));
    }
}
