/*
 * The getter type of Property0; adds nothing to FunctionKind and mo.a_2.
 */
package reflect;

import mo.a_2;

public interface PropertyGetterFunction extends FunctionKind, a_2 {
}
