/*
 * Node holding a mutable literal string, set by the constructor and reported by toString; accept
 * passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class LiteralNode extends Node {

    public LiteralNode(String literal) {
        this.literal = literal;
    }

    public String literal;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }

    @Override
    public final String description() {
        return "literal=" + this.literal;
    }
}
