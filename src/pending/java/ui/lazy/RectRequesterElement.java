/*
 * Modifier element that creates a RectRequesterNode bound to itself, and shares a node and a
 * listener with it through mutable fields.
 */
package ui.lazy;

import listeners.RectListener;

import modifier.ModifierNode;

import node.NodeElement;

public final class RectRequesterElement extends NodeElement {
    public RectRequesterNode node;
    public RectListener listener;

    @Override
    public final ModifierNode create() {
        return new RectRequesterNode(this);
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        RectRequesterNode requesterNode = (RectRequesterNode) modifierNode;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity equality with a constant hash, so all elements share one hash value and each
        // matches only itself; update leaves the node unchanged.
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return 234;
    }
}
