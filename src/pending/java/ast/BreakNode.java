/*
 * Field-less node that may sit under any parent; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class BreakNode extends Node {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
