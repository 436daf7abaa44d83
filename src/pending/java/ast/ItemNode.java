/*
 * Field-less block node; accept passes this node to the argument's J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class ItemNode extends BlockNode {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
