/*
 * Decides when a shared flow runs from its subscriber count: every count change restarts
 * WhileSubscribedCollector through transformLatest, so a subscriber arriving during the stop delay
 * cancels the pending STOP. The command stream starts with START and never repeats a command back
 * to back.
 */
package app.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.transformLatest

internal class WhileSubscribed(
  val stopTimeoutMillis: Long,
) : SharingStarted {
  init {
    require(stopTimeoutMillis >= 0) { "stopTimeout($stopTimeoutMillis ms) cannot be negative" }
  }

  @OptIn(ExperimentalCoroutinesApi::class)
  override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
    val lambda = WhileSubscribedCollector(this)
    val j: Flow<SharingCommand> = subscriptionCount.transformLatest(lambda)
    val v: suspend (SharingCommand) -> Boolean = { value ->
      value != SharingCommand.START
    }
    // Drops the STOP commands that come before any subscriber, and distinctUntilChanged hides a
    // second START when the count rises from 1 to 2.
    return j.dropWhile(v).distinctUntilChanged()
  }

  override fun equals(other: Any?): Boolean = other is WhileSubscribed && stopTimeoutMillis == other.stopTimeoutMillis

  override fun hashCode(): Int {
    val other = Long.MAX_VALUE
    val result = this.stopTimeoutMillis
    return (31 * result.hashCode()) + other.hashCode()
  }

  override fun toString(): String {
    val parts = buildList(2) {
      // Zero is left out, so 0 prints SharingStarted.WhileSubscribed() and 5000 prints
      // SharingStarted.WhileSubscribed(stopTimeout=5000ms).
      if (stopTimeoutMillis > 0L) {
        add("stopTimeout=${stopTimeoutMillis}ms")
      }
    }
    return "SharingStarted.WhileSubscribed(${parts.joinToString()})"
  }
}
