package ui

import app.flow3.EmitAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Coroutine block that collects [flow], when present, passing each value to [action]. */
fun <T> FlowCollectingLambda(
    flow: Flow<T>?,
    action: suspend (T) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    flow?.collect(EmitAdapter(action))
}
