/*
 * Base for block-level nodes, which may only sit under another block.
 */
package ast;

public abstract class BlockNode extends Node {

    @Override
    public final Node getParent() {
        return (BlockNode) super.getParent();
    }

    @Override
    public final void setParent(Node parent) {
        // A null parent also fails this check, so setParent(null) throws; unlink clears the parent
        // field directly instead.
        if (!(parent instanceof BlockNode)) {
            throw new IllegalArgumentException("Parent of block must also be block (can not be inline)");
        } else {
            super.setParent(parent);
        }
    }
}
