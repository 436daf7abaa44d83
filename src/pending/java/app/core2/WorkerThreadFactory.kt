/*
 * Creates threads named with a prefix chosen by wmPrefix plus a per-factory counter starting at 1,
 * giving names such as WM.task-1 and WM.task-2.
 */
package app.core2

import app.functions.CommonUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class WorkerThreadFactory(val wmPrefix: Boolean): ThreadFactory {
    val threadNumber = AtomicInteger(0)
    override fun newThread(runnable: Runnable): Thread {
        val namePrefix = if(wmPrefix) "WM.task-" else "androidx.work-"
        return Thread(
            runnable,
            CommonUtils.newBuilderWith(namePrefix).append(threadNumber.incrementAndGet()).toString()
        )
    }
}
