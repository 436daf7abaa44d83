package app.push.sdk

import java.util.concurrent.TimeUnit

/**
 * Two coroutine bodies behind one class: [variant] 0 asks the service for a token,
 * any other value waits for the client to be ready and returns the token as a [Result].
 */
internal class TokenFetch(
    private val client: SdkClient,
    private val variant: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        when (variant) {
            0 -> {
                val service = client.service.value as SdkService
                service.requestToken()
                return Unit
            }

            else -> {
                // A null readiness skips the wait and goes straight to reading the token.
                val readiness = client.readiness
                if (readiness != null) {
                    readiness.Z()
                }
                // An exception from get, including a timeout or a failed cast, comes back as a
                // failed Result and is not thrown.
                return runCatching {
                    client.token.get(Long.MIN_VALUE, TimeUnit.SECONDS) as String
                }
            }
        }
    }
}
