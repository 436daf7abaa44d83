/*
 * Adds const and lateinit flags to the callable description of a property.
 */
package reflect;

public interface ReflectProperty extends Callable2 {
    boolean isConst();
    boolean isLateinit();
}
