/*
 * A property read from one receiver object, exposing its value, getter and delegate.
 */
package reflect;

import mo.c_2;

public interface Property1 extends ReflectProperty, c_2 {
    Object get(Object thisArg);

    PropertyAccessor getGetter();

    Object getDelegate(Object obj);
}
