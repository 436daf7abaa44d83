/*
 * Runs as a coroutine body for MainViewModel, and the mode fixed at construction picks which
 * branch runs on each call.
 */
package app.navigation

import data.AutoChangerRunnable3
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Mode 0 emits a tick every 50 ms until cancelled; any other mode refreshes the data and reports a failure.
class PeriodicEmitter(private val viewModel: MainViewModel, private val mode: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (this.mode) {
            0 -> {
                try {
                    while (true) {
                        viewModel.pageBuffer.emit(Unit)
                        // Cancellation arrives at delay; the exception is caught, so the loop ends
                        // and invoke returns normally instead of rethrowing.
                        delay(50L)
                    }
                } catch (ignored: CancellationException) {
                }
            }

            else -> try {
                (viewModel.mainModalEffect as AutoChangerRunnable3).refresh()
            } catch (ignored: Exception) {
                // Any failure here, including a failed cast of mainModalEffect, becomes a generic
                // error effect sent on the channel.
                viewModel.effectChannel.send(DownloadStatePreparing("something_went_wrong"))
            }
        }
    }
}
