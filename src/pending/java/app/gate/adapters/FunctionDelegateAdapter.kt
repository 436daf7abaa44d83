/*
 * A condition whose value is always false and whose function delegate is FalseSupplier. Equality
 * and hash code both go through that delegate, so it equals any ConstantCondition FunctionAdapter
 * whose delegate equals FalseSupplier.
 */
package app.gate.adapters

import conditions.ConstantCondition
import kotlin.jvm.internal.FunctionAdapter

class FunctionDelegateAdapter: ConstantCondition, FunctionAdapter {
    override fun value(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other is ConstantCondition && other is FunctionAdapter) {
            return FalseSupplier == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return FalseSupplier
    }

    override fun hashCode(): Int {
        return FalseSupplier.hashCode()
    }
}
