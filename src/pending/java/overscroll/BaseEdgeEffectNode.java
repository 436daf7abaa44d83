/*
 * An abstract node base that combines f1.l_2 with f2.a2_2 and shares one static NodeCompanion.
 */
package overscroll;

public abstract class BaseEdgeEffectNode extends f1.l_2 implements f2.a2_2 {
    public static final NodeCompanion COMPANION = new NodeCompanion();
}
