/*
 * Implements u7.a_2 with an a() that always returns false, and reports a FunctionDelegate as its
 * function identity: type 0 uses callSettingsFallback and any other type uses settingsFallback.
 * equals and hashCode both derive from that delegate, so adapters of the same type compare equal
 * and hash alike.
 */
package app.settings.callsettings

import kotlin.jvm.internal.FunctionAdapter

class FalsePredicateAdapter(private val type: Int) : u7.a_2, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return when (type) {
            0 -> FunctionDelegate.callSettingsFallback
            else -> FunctionDelegate.settingsFallback
        }
    }

    override fun a(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other !is u7.a_2 || other !is FunctionAdapter) {
            return false
        }
        return when (type) {
            0 -> FunctionDelegate.callSettingsFallback == other.getFunctionDelegate()
            else -> FunctionDelegate.settingsFallback == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (type) {
            0 -> FunctionDelegate.callSettingsFallback.hashCode()
            else -> FunctionDelegate.settingsFallback.hashCode()
        }
    }
}
