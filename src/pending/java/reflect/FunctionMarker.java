/*
 * Joins FunctionBase with mo.e_2 and declares no members; it is MutableProperty's setter type.
 */
package reflect;

import mo.e_2;

public interface FunctionMarker extends FunctionBase, e_2 {
}
