/*
 * Describes a type by its classifier, its type arguments and whether it is marked nullable.
 */
package reflect;

import java.util.List;

public interface ReflectType extends ReflectElement {
    boolean isMarkedNullable();

    ReflectClassifier getClassifier();

    List getArguments();
}
