/*
 * Exposes a coroutine context as a scope whose close() cancels it, ending its jobs.
 */
package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeCloser(override val coroutineContext: CoroutineContext): AutoCloseable,CoroutineScope {
    override fun close() {
        coroutineContext.cancel(null)
    }
}
