/*
 * Joins the declaration, element and classifier views of a class without new members.
 */
package reflect;

public interface ReflectClass extends ReflectDeclaration, ReflectElement, ReflectClassifier {
}
