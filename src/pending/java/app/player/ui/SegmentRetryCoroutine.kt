/*
 * Keeps asking the view model's repository to sync from a fixed start time and length for as long
 * as the calling coroutine stays active.
 */
package app.player.ui

// Syncs once, then again every minute; failures are ignored.
suspend fun retrySegment(viewModel: VideoPlayerViewModel, seconds: Int, fromMillis: Long) {
    try {
        viewModel.repository.sync(fromMillis, viewModel.archiveMode, seconds)
    } catch (e: Exception) {
    }
    // The loop has no exit, so only cancellation stops it. delay raises that cancellation outside
    // the try blocks, where it is not swallowed.
    while (true) {
        kotlinx.coroutines.delay(60_000L)
        try {
            viewModel.repository.sync(fromMillis, viewModel.archiveMode, seconds)
        } catch (e: Exception) {
        }
    }
}
