/*
 * Abstract block node adding a boolean toggled flag, false by default.
 */
package ast;

public abstract class ToggleBlockNode extends BlockNode {

    public boolean toggled;
}
