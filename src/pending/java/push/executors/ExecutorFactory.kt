/*
 * Each lambda here builds a new executor on every call and returns it typed as Any, so callers
 * must cast the result.
 */
package push.executors

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Factories creating the executors used by the push SDK
internal object ExecutorFactory {
    val DEFAULT: () -> Any = { ImmediateExecutor() }

    val MAIN: () -> Any = {
        MainThreadExecutor(
            handler = Handler(
                Looper.getMainLooper()
            )
        )
    }

    val SCHEDULED: () -> Any = { ScheduledThreadPoolExecutor(1) }

    /**
     * Keeps three core threads, and the SynchronousQueue hands each task straight to a thread.
     * When no thread is idle, a new one starts, and threads above the core three end after ten
     * idle seconds.
     */
    val CACHED: () -> Any = {
        ThreadPoolExecutor(
            /* corePoolSize = */ 3,
            /* maximumPoolSize = */ Int.MAX_VALUE,
            /* keepAliveTime = */ 10L, TimeUnit.SECONDS,
            /* workQueue = */ SynchronousQueue()
        )
    }
}
