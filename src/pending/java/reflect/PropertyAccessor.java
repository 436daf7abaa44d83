/*
 * The getter type of Property1; adds nothing to FunctionKind and mo.c_2.
 */
package reflect;

import mo.c_2;

public interface PropertyAccessor extends FunctionKind, c_2 {
}
