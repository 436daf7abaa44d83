/*
 * A condition that is never satisfied; equality and hash code both go through
 * AlwaysFalseReference, so any ConstantCondition adapter that delegates to that same reference
 * compares equal to this one.
 */
package app.player.ui

import conditions.ConstantCondition
import kotlin.jvm.internal.FunctionAdapter

class AlwaysFalseFunction : ConstantCondition, FunctionAdapter {
    override fun isSatisfied(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other is ConstantCondition && other is FunctionAdapter) {
            return AlwaysFalseReference == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return AlwaysFalseReference
    }

    override fun hashCode(): Int {
        return AlwaysFalseReference.hashCode()
    }
}
