/*
 * Describes a callable member by its name, modifiers, parameters, return type and visibility, and
 * invokes it with positional arguments or an argument map.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface Callable2 extends ReflectElement {
    Object call(Object... args);

    String getName();

    Object callBy(Map args);

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();

    List getParameters();
    ReflectType getReturnType();

    List getTypeParameters();

    Visibility getVisibility();
}
