/*
 * A property read without a receiver, exposing its value, delegate and getter.
 */
package reflect;

import mo.a_2;

public interface Property0 extends ReflectProperty, a_2 {
    Object get();

    Object getDelegate();

    PropertyGetterFunction getGetter();
}
