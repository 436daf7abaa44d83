/*
 * Holds a token store, a component holder of ConfigPopWorker and a feature manager. It also keeps
 * a logger created under its own class name and a dispatcher value computed once per instance at
 * construction.
 */
package app.coroutines2

import app.continuation.DeleteTokenWorker
import app.core5.ComponentHolder
import com.vk.push.common.Logger
import com.vk.push.core.feature.FeatureManager
import yo.c0_2
import yo.l0_2

internal class DeleteExpiredPushTokenUseCase(
    private val tokenStore: DeleteTokenWorker,
    private val pushTokenApi: ComponentHolder<ConfigPopWorker>,
    private val featureManager: FeatureManager,
    loggerFactory: Logger
) {
    private val ioDispatcher = c0_2.c(l0_2.b)
    private val logger: Logger = loggerFactory.createLogger("DeleteExpiredPushTokenUseCase")
}
