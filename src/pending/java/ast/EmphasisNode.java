/*
 * Toggleable block node storing a delimitter char and an int number; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class EmphasisNode extends ToggleBlockNode {

    public char delimitter;
    public int number;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
