/*
 * Debounces a flow: upstream values arrive one at a time through a rendezvous channel, and each is
 * held as pending until its own timeout from transform passes with no newer value. Nulls travel as
 * b_2.b and are turned back to null on emission. b_2.d ends the loop, and a pending value is
 * flushed when the upstream closes.
 */
package app.flow

import app.flow2.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalCoroutinesApi::class)
class DebounceOperator(
    private val transform: (Any?) -> Long,
    private val source: Flow<Any?>,
) : suspend (CoroutineScope, FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, collector: FlowCollector<Any?>) {
        // Capacity 0 makes the upstream suspend until the loop takes each value; null is replaced
        // because a null lastValue means nothing is pending.
        val channel = scope.produce<Any?>(capacity = 0) {
            source.collect { value -> send(value ?: b_2.b) }
        }

        val lastValue = Ref.ObjectRef<Any?>()

        // b_2.d marks the end of the upstream
        while (lastValue.element !== b_2.d) {
            val timeout = Ref.LongRef()
            if (lastValue.element != null) {
                val pending = lastValue.element
                // For example, a result of 300 makes the select below wait 300 ms for a newer
                // value before emitting this one.
                timeout.element = transform(if (pending === b_2.b) null else pending)
                if (timeout.element < 0L) {
                    throw IllegalArgumentException("Debounce timeout should not be negative")
                }
                // A zero timeout emits at once and clears the value, so the select registers no
                // timeout and only waits for the channel.
                if (timeout.element == 0L) {
                    val value = lastValue.element
                    collector.emit(if (value === b_2.b) null else value)
                    lastValue.element = null
                }
            }
            select<Unit> {
                if (lastValue.element != null) {
                    onTimeout(timeout.element) { emitPendingValue(collector, lastValue) }
                }
                channel.onReceiveCatching { result ->
                    if (result.isClosed) {
                        // An upstream failure is rethrown before any pending value is emitted.
                        result.exceptionOrNull()?.let { throw it }
                        if (lastValue.element != null) {
                            emitPendingValue(collector, lastValue)
                        }
                        lastValue.element = b_2.d
                    } else {
                        // A newer value overwrites the pending one, which is dropped unemitted;
                        // the next pass computes the timeout from it.
                        lastValue.element = result.getOrNull()
                    }
                }
            }
        }
    }
}
