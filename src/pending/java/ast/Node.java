/*
 * Base of a tree where each node links to its parent, its first and last child, and its previous
 * and next siblings. appendChild and unlink keep those links consistent, and toString joins the
 * class name with each subclass's description.
 */
package ast;

import com.google.firebase.messaging.x_2;

public abstract class Node {

    public Node parent = null;
    public Node firstChild = null;
    public Node lastChild = null;
    public Node prev = null;
    public Node next = null;

    public abstract void accept(x_2 visitor);

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public final void appendChild(Node child) {
        // Detaching first removes a moved node from any old sibling chain and leaves its next
        // null.
        child.unlink();
        child.setParent(this);
        if (this.lastChild != null) {
            this.lastChild.next = child;
            child.prev = this.lastChild;
            this.lastChild = child;
        } else {
            this.firstChild = child;
            this.lastChild = child;
        }
    }

    public final void unlink() {
        // With no previous sibling this was the first child, so the parent's first child moves on;
        // for an only child both ends become null.
        if (this.prev != null) {
            this.prev.next = this.next;
        } else if (this.parent != null) {
            this.parent.firstChild = this.next;
        }

        if (this.next != null) {
            this.next.prev = this.prev;
        } else if (this.parent != null) {
            this.parent.lastChild = this.prev;
        }
        this.parent = null;
        this.next = null;
        this.prev = null;
    }

    public String description() {
        return "";
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '{' + description() + '}';
    }
}
