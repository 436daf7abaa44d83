/*
 * Block node with no fields of its own; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class QuoteBlockNode extends BlockNode {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
