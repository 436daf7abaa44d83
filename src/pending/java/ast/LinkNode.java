/*
 * Block node with marker, marker length, indent, info and literal fields left at Java defaults
 * until set; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class LinkNode extends BlockNode {

    public char marker;
    public int markerLength;
    public int indent;
    public String info;
    public String literal;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
