/*
 * Adds no members to ReflectFunction; both getter interfaces extend it.
 */
package reflect;

public interface FunctionKind extends ReflectFunction {
}
