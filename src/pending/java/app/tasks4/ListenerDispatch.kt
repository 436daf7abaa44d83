/*
 * Forwards a stored error to one queued listener. Kind 0 treats the argument as a
 * ListenerRegistration and dispatches a LazyDispatcher on its executor; any other kind treats it
 * as a ResultListener and, if it has a failure listener, dispatches the failure with no executor.
 */
package app.tasks4

import app.player.ui.LazyDispatcher

internal class ListenerDispatch(
    deferred: DeferredValue,
    private val error: Throwable,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val registration = p1 as ListenerRegistration
                val executor = registration.executor
                val task = LazyDispatcher(8, registration, error)
                DeferredValue.dispatch(executor, task)
            }
            else -> {
                val listener = p1 as ResultListener
                val failureListener = listener.failureListener
                if (failureListener != null) {
                    val task = FailureTask(failureListener, error, 1)
                    DeferredValue.dispatch(null, task)
                }
            }
        }
    }
}
