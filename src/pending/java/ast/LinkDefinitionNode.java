/*
 * Node whose destination and title are fixed at construction and shown by toString via
 * description.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class LinkDefinitionNode extends Node {

    public final String destination;

    public final String title;

    public LinkDefinitionNode(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }

    @Override
    public final String description() {
        // For example, destination "/a" and a null title print as
        // LinkDefinitionNode{destination=/a, title=null}.
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
