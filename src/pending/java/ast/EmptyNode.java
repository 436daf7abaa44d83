/*
 * Field-less node allowed under any parent; accept passes this node to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class EmptyNode extends Node {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
