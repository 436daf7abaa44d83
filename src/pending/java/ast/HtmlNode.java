/*
 * Field-less node with no parent restriction; accept passes this node to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class HtmlNode extends Node {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
