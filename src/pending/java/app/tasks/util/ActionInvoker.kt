/*
 * Runs the wrapped action when invoked; the kind value does not change what happens.
 */
package app.tasks.util

import app.bootstrap.SwitchLambda

class ActionInvoker(
    private val action: SwitchLambda,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action.invoke()
            else -> action.invoke()
        }
    }
}
