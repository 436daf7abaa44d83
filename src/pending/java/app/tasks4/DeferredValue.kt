/*
 * Holds a result that is either pending or complete, and registers listeners for it under the
 * object's monitor. While result is null, listeners are queued; once it is set, new listeners are
 * dispatched at once on their executor or on the handler from NavBackStack. awaitResult blocks on
 * a latch that a completion listener counts down, then returns the value or rethrows the stored
 * failure.
 */
package app.tasks4

import android.os.Handler
import app.player.ui.LazyDispatcher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class DeferredValue {

    // State
    @Volatile
    var result: Result<Any?>? = null
    /**
     * Pairs waiting for the result; each pair holds optional success and failure listeners.
     */
    val successListeners: MutableList<ResultListener> = mutableListOf()
    val completionListeners: MutableList<ListenerRegistration> = mutableListOf()

    fun addCompletionListener(
        listener: CompletionListener,
        executor: Executor
    ): Unit = synchronized(this) {
        // The check on result and the enqueue share one lock on this object.
        result.let {
            if (it == null) {
                completionListeners.add(
                    ListenerRegistration(
                        listener,
                        executor
                    )
                )
            } else {
                // A late completion listener gets the failure, or null when the result succeeded.
                val throwable = it.exceptionOrNull()
                dispatch(
                    executor,
                    LazyDispatcher(
                        7,
                        listener,
                        throwable
                    )
                )
            }
        }
    }

    fun addResultListeners(
        successListener: SuccessListener?,
        failureListener: FailureListener?
    ): Unit = synchronized(this) {
        val current = result
        if (current == null) {
            successListeners.add(
                ResultListener(
                    successListener,
                    failureListener
                )
            )
        } else {
            current.let {
                val any = it.getOrNull()
                val throwable = it.exceptionOrNull()
                // A success with a null value notifies nobody, and an absent listener is skipped;
                // both tasks run through dispatch with no executor.
                if (any != null && successListener != null) {
                    val task = SuccessTask(successListener, any, 0)
                    dispatch(null, task)
                }
                if (throwable != null && failureListener != null) {
                    val task = FailureTask(failureListener, throwable, 0)
                    dispatch(null, task)
                }
            }
        }
    }

    fun awaitResult(
        timeout: Long,
        unit: TimeUnit
    ): Any? {
        val latch = CountDownLatch(1)
        // If we already have the result then just dump out, otherwise we need to attach
        // our completion listener so we can signal our finish.
        if (result != null) {
            latch.countDown()
        } else {
            // This listener runs on NavBackStack's executor service and only counts the latch
            // down.
            val listener = LatchListener(latch)
            addCompletionListener(
                listener,
                NavBackStack.executorService.value as ExecutorService
            )
        }
        // Long.MIN_VALUE means wait without a timeout
        if (timeout == Long.MIN_VALUE) {
            latch.await()
        } else {
            latch.await(timeout, unit)
        }
        // Rethrows a stored failure; if a timed wait expired before completion, result is still
        // null and requireNotNull throws IllegalArgumentException.
        return requireNotNull(result).getOrThrow()
    }

    companion object {
        // Runs on the given executor, or on the main thread when there is none.
        @JvmStatic
        fun dispatch(executor: Executor?, producer: () -> Unit) {
            if (executor != null) {
                val task = ActionRunnable(0, producer)
                executor.execute(task)
            } else {
                val task = ActionRunnable(1, producer)
                // Both branches wrap the producer in ActionRunnable, whose kind does not change
                // behaviour.
                val handler = NavBackStack.mainHandler.value as Handler
                handler.post(task)
            }
        }
    }
}
