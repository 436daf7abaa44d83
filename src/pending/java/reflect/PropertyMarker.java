/*
 * A property type that also implements mo.e_2 and has no members of its own.
 */
package reflect;

import mo.e_2;

public interface PropertyMarker extends ReflectProperty, e_2 {
}
