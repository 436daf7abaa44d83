/*
 * Node holding destination and title strings, both reported by toString through description;
 * accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class ImageNode extends Node {

    public String destination;

    public String title;

    @Override
    public final String description() {
        return "destination=" + this.destination + ", title=" + this.title;
    }

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }
}
