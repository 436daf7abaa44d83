/*
 * Each collector tags every value with its fixed index. One wraps the value in s_2 for another
 * collector, and the other sends an IndexedValue into a shared channel.
 */
package app.flow2

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield
import intercom.gate.k2_2
import intercom.gate.s_2

internal class ForwardingCollector(private val index: Int, private val source: FlowCollector<s_2>) :
    FlowCollector<k2_2> {

    override suspend fun emit(value: k2_2) = source.emit(s_2(index, value))
}

internal class IndexedSendCollector(
    private val index: Int,
    private val channel: Channel<IndexedValue<Any?>>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        channel.send(IndexedValue(index, value))
        // Yielding after each send lets other coroutines run between values.
        yield()
    }
}
