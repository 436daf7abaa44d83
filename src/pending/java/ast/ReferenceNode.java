/*
 * Node holding label, destination and title strings, all null until set; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class ReferenceNode extends Node {

    public String label;

    public String destination;

    public String title;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
