/*
 * Block node with a fixed int type chosen at construction; accept passes this node to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class ListNode extends BlockNode {

    public final int type;

    public ListNode(int type) {
        this.type = type;
    }

    @Override
    public final void accept(x_2 visitor) {
        // Type 0 and any other value take the same J(this) call.
        switch (this.type) {
            case 0:
                visitor.J(this);
                break;
            default:
                visitor.J(this);
                break;
        }
    }
}
