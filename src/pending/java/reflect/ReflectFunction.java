/*
 * Adds the external, infix, inline and operator flags to the callable description and redeclares
 * isSuspend.
 */
package reflect;

import wn.e_2;

public interface ReflectFunction extends Callable2, e_2 {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
