/*
 * Block node carrying a literal string; accept passes this node to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class CodeNode extends BlockNode {

    public String literal;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
