/*
 * Creates PageNode instances and refreshes existing ones with a single WorkSpecQuery callback,
 * passing each updated node to NodeOps.update.
 */
package app.ui.compose;

import app.work.db.WorkSpecQuery;

import modifier.Node;

import node.NodeFactory;
import node.NodeOps;

public final class PageNodeFactory extends NodeFactory {
    public final WorkSpecQuery callback;

    public PageNodeFactory(final WorkSpecQuery callback) {
        this.callback = callback;
    }

    @Override
    public final Node createNode() {
        final PageNode node = new PageNode();
        node.callback = this.callback;
        return node;
    }

    @Override
    public final void updateNode(final Node node) {
        final PageNode pageNode = (PageNode) node;
        pageNode.callback = this.callback;
        NodeOps.update(pageNode);
    }

    @Override
    public final boolean equals(final Object other) {
        // Two factories are equal only when they hold the same callback instance, which matches
        // hashCode because that uses the callback's own hash.
        if (this != other) {
            return other instanceof PageNodeFactory && this.callback == ((PageNodeFactory) other).callback;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the factory was built with a null callback.
        return this.callback.hashCode();
    }
}
