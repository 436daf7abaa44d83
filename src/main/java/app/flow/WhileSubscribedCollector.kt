package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Transform for [WhileSubscribed.command]: emits `START` while there are subscribers; otherwise
 * waits [WhileSubscribed.stopTimeoutMillis] before emitting `STOP`, then waits effectively forever
 * before emitting `STOP_AND_RESET_REPLAY_CACHE`.
 */
internal class WhileSubscribedCollector(
  private val config: WhileSubscribed,
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {

  override suspend fun invoke(
    collector: FlowCollector<SharingCommand>,
    subscriptionCount: Int,
  ) {
    // The count comes from subscriptionCount; any positive value means subscribers exist.
    if (subscriptionCount > 0) {
      collector.emit(SharingCommand.START)
      return
    }
    // transformLatest cancels this wait when the count changes, so a quick resubscribe prevents
    // STOP.
    delay(config.stopTimeoutMillis)
    collector.emit(SharingCommand.STOP)
    delay(Long.MAX_VALUE)
    collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
  }
}
