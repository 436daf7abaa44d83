/*
 * Counts down the latch from either completion callback; k always returns null.
 */
package app.tasks4

import java.util.concurrent.CountDownLatch

internal class LatchListener(private val latch: CountDownLatch) : CompletionListener, be.a_2 {
    override fun onComplete(e: Throwable?) = latch.countDown()

    override fun k(g: be.g_2): Any? {
        latch.countDown()
        return null
    }
}
