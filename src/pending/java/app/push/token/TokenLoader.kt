package app.push.token

import app.core5.ComponentHolder
import coroutine.RemoteSource
import kotlinx.coroutines.CoroutineScope
import pushtoken2.PushToken

/**
 * Two coroutine bodies behind one class: [variant] 0 prefetches through the remote source,
 * any other value loads and returns the push token.
 */
internal class TokenLoader(
    private val service: ComponentHolder,
    private val variant: Int
) : suspend (CoroutineScope) -> Any? {

    /**
     * Both variants return Any? so one type can serve either body; variant 0 yields Unit.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException when the holder's cache is not a
                // RemoteSource.
                val remoteSource = service.cache as RemoteSource
                remoteSource.prefetch()
                return Unit
            }
            else -> {
                val remoteSource = service.cache as RemoteSource
                val token: PushToken = remoteSource.loadToken()
                return token
            }
        }
    }
}
