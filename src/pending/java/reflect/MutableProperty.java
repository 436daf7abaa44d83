/*
 * A one-receiver property that also exposes its setter function.
 */
package reflect;

public interface MutableProperty extends Property1, ReflectProperty {
    FunctionMarker getSetter();
}
