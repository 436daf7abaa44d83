/*
 * Modifier node that asks the owner's RectManager for rectangle callbacks on its layout node. On
 * attach it records itself in its element and requests at once if the element already has a
 * listener. requestRect queues a PendingRequest at the tail of a linked chain kept per layout node
 * id and schedules a dispatch. On detach the node disposes the request it holds.
 */
package ui.lazy;

import app.intercom.ui.RoomDaoFunction;

import collections.IntObjectMap;

import modifier.ModifierNode;

import node.DelegatableNodes;
import node.LayoutNode;
import node.Owners;

import platform.OwnerView;

import rects.PendingRequest;
import rects.RectCallbacks;
import rects.RectManager;

public final class RectRequesterNode extends ModifierNode {
    public PendingRequest pendingRequest;
    public final RectRequesterElement element;

    public RectRequesterNode(RectRequesterElement rectRequesterElement) {
        super();
        this.element = rectRequesterElement;
    }

    @Override
    public final void onAttach() {
        RectRequesterElement rectRequesterElement = this.element;
        rectRequesterElement.node = this;
        if (rectRequesterElement.listener != null) {
            requestRect();
        }
    }

    @Override
    public final void onDetach() {
        RectRequesterElement rectRequesterElement = this.element;
        // The element is cleared only if it still points here, so a newer node that took over the
        // element keeps its link.
        if (rectRequesterElement.node == this) {
            rectRequesterElement.node = null;
        }
        PendingRequest pendingRequest = this.pendingRequest;
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        this.pendingRequest = null;
    }

    public final void requestRect() {
        RoomDaoFunction callback = new RoomDaoFunction(5, this, this.element);
        LayoutNode layoutNode = DelegatableNodes.requireLayoutNode(this);
        int layoutNodeId = layoutNode.id;
        RectManager rectManager = ((OwnerView) Owners.requireOwner(layoutNode)).getRectManager();
        RectCallbacks callbacks = rectManager.callbacks;
        IntObjectMap entries = callbacks.entries;
        // The request is built first so that it can become the chain head when no entry exists yet
        // for this layout node id.
        PendingRequest request = new PendingRequest(callbacks, layoutNodeId, this, callback);
        Object existing = entries.get(layoutNodeId);
        if (existing == null) {
            entries.set(layoutNodeId, request);
            existing = request;
        }
        // Append the new request to the end of this node's chain.
        PendingRequest last = (PendingRequest) existing;
        // If the new request just became the head there is nothing to append; otherwise the loop
        // follows next until it reaches the tail.
        if (last != request) {
            while (true) {
                PendingRequest next = last.next;
                if (next == null) {
                    break;
                }
                last = next;
            }
            last.next = request;
        }
        // The node set is marked dirty only for an attached layout node, while the manager's dirty
        // flag and the dispatch happen on every request.
        if (DelegatableNodes.requireLayoutNode(this).attached) {
            rectManager.nodes.markDirty(layoutNodeId, true);
        }
        rectManager.dirty = true;
        rectManager.scheduleDispatch();
        // Kept so that onDetach can dispose it.
        this.pendingRequest = request;
    }
}
