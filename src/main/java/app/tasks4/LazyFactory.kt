/*
 * Builds a fresh object on each invoke: kind 0 gives a one-thread executor, and any other kind
 * gives a Handler on the main looper.
 */
package app.tasks4

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

internal class LazyFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> Executors.newFixedThreadPool(1)
        else -> Handler(Looper.getMainLooper())
    }

    companion object {
        val backgroundExecutor = LazyFactory(0)
        val mainHandler = LazyFactory(1)
    }
}
