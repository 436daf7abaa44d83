package app.push.sdk

import app.tasks4.PushTokenHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Two coroutine bodies behind one class: [variant] 0 registers [payload] with the service,
 * any other value loads the token first and either stores it or registers [payload] as pending.
 */
internal class TokenRegistration(
    private val client: SdkClient,
    private val payload: PushTokenHolder,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any variant other than 0 takes the load-then-decide path; only 0 registers directly.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val service = client.service.value as SdkService
                service.registerToken(payload)
            }
            else -> {
                val service = client.service.value as SdkService
                // The cast throws if the service returns null or a non-string.
                val pendingToken = service.loadToken() as String
                onComplete(pendingToken)
            }
        }
    }

    private suspend fun onComplete(pendingToken: String) {
        // A blank or whitespace-only token counts as missing, so the payload is registered as
        // pending instead of stored.
        if (pendingToken.isBlank()) {
            // Throws when the client singleton has not been initialized.
            val second = SdkClient.instance
                ?: throw IllegalStateException("Client SDK is not initialized, did you call init method in your Application class?")
            (second.service.value as SdkService).registerPending(payload)
        } else {
            payload.store(pendingToken)
        }
    }
}
