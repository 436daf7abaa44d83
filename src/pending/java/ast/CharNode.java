/*
 * Toggleable block node carrying one char; accept passes this node to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class CharNode extends ToggleBlockNode {

    public char character;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
