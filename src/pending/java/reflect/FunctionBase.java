/*
 * Adds no members to ReflectFunction; FunctionMarker extends it.
 */
package reflect;

public interface FunctionBase extends ReflectFunction {
}
