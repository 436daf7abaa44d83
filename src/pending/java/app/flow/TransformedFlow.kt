package app.flow

import app.flow.f2_2
import app.flow.s_2
import app.flow2.t_2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] and then runs [transform] with a `null` cause; if collection fails,
 * [transform] runs with the failure and the failure is rethrown.
 */
internal class TransformedFlow(
  private val upstream: Flow<Any?>,
  private val transform: suspend FlowCollector<Any?>.(Throwable?) -> Unit,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    try {
      upstream.collect(collector)
    } catch (e: Throwable) {
      s_2.d(f2_2(e), transform, e)
      // The upstream failure is rethrown after the transform has seen it.
      throw e
    }
    // Reached only after upstream completed normally.
    val scoped = t_2(collector, currentCoroutineContext())
    try {
      scoped.transform(null)
    } finally {
      // In finally so it runs even when transform throws or is cancelled.
      scoped.releaseIntercepted()
    }
  }
}
