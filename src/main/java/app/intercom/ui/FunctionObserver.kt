/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value straight
 * to that function.
 */
package app.intercom.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val kind: Int, private val callback: (Any?) -> Any) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        when (other) {
            !is Observer<*>, !is FunctionAdapter -> {
                return false
            }
        }
        // Equal when the other object is an Observer and FunctionAdapter wrapping an equal
        // function, and hashCode follows the same function.
        return callback == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
