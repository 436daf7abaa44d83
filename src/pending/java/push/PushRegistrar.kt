/*
 * Registers for the FCM provider type in two stages on the IO dispatcher. CoroutineTask state 0
 * first checks the context: false yields ProviderUnavailable, and only true goes on to
 * registerFallback.
 */
package push

import android.content.Context

import app.core.AppCoroutineDispatchers
import core.PushProviderType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import pushtoken.ProviderUnavailable

class FCM(val repository: AppCoroutineDispatchers) : PushProvider2 {
    override val type: PushProviderType = PushProviderType.FCM

    @Suppress("UNCHECKED_CAST")
    override suspend fun register(context: Context): PushRegistrationResult {
        val isAvailable = withContext(repository.ioDispatcher, CoroutineTask(context, null, 0) as suspend CoroutineScope.() -> Boolean)
        if (!isAvailable) {
            return ProviderUnavailable
        }

        return registerFallback()
    }

    /**
     * Runs bp.u0_2(2, 2, null) as the block on the IO dispatcher and returns its result.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun registerFallback(): PushRegistrationResult = withContext(repository.ioDispatcher, bp.u0_2(2, 2, null) as suspend CoroutineScope.() -> PushRegistrationResult)
}
