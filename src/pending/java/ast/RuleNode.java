/*
 * Field-less node with no parent restriction; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class RuleNode extends Node {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
