/*
 * Runs one timed hint job chosen by kind. Kind 0 sends at most one onboarding hint after a second,
 * and kind 1 shows a double-tap toast after half a second. Kind 2 emits a tick every 100 ms, and
 * any other value waits a second and then sets hintState to false.
 */
package app.player.ui

import app.intercom.sync.ViewMode
import kotlinx.coroutines.delay
import playermodel.ToastMessage
import ru.dalravel.intercom.R

class PlayerHintsTask(
    private val kind: Int,
    private val viewModel: VideoPlayerViewModel
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                delay(1000L)
                with(viewModel.errorReporter) {
                    when {
                        // Branch order sets priority: the first canShow that is true wins, and the
                        // later checks are not evaluated.
                        viewModel.canShow(ViewMode.TIMELINE, hasRecord = true, isNetwork = false, isSmartEvents = false) -> {
                            send(ShowTimelineHint)
                        }
                        viewModel.canShow(ViewMode.TIMELINE_SMART_EVENTS, hasRecord = false, isNetwork = true, isSmartEvents = true) -> {
                            send(ShowTimelineSmartEventsHint)
                        }
                        viewModel.canShow(ViewMode.SMART_EVENTS, hasRecord = false, isNetwork = true, isSmartEvents = true) -> {
                            send(ShowSmartEventsHint)
                        }
                    }
                }
            }
            1 -> {
                delay(500L)
                val title = R.string.double_tap_hint
                viewModel.showToast(ToastMessage(17, title))
            }
            2 -> {
                // This loop never ends by itself; it stops only when the coroutine is cancelled
                // during delay.
                while (true) {
                    viewModel.events.apply { emit(Unit) }
                    delay(100L)
                }
            }
            else -> {
                try {
                    delay(1000L)
                    while (true) {
                        viewModel.hintState.apply {
                            // Comparing against the value just read retries if another writer
                            // changes hintState in between, and returns once false is stored.
                            if (compareAndSet(value, false)) return
                        }
                    }
                } catch (e: Exception) {
                    // Failures are ignored
                }
            }
        }
    }
}
