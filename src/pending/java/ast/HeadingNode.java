/*
 * Block node with an int level, unchecked for range; accept passes it to J.
 */
package ast;

import com.google.firebase.messaging.x_2;

public final class HeadingNode extends BlockNode {

    @Override
    public final void accept(x_2 visitor) {
        visitor.J(this);
    }

    public int level;
}
