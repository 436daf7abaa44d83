/*
 * Node holding a mutable text string, null until set; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class TextNode extends Node {

    public String text;

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
