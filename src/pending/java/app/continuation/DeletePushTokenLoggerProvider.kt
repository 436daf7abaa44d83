/*
 * Creates a use-case logger from the configured or default logger.
 */
package app.continuation

import com.vk.push.common.DefaultLogger
import push.client.LoggerProvider

object DeletePushTokenLoggerProvider {
    /**
     * The default applies when config or its logger is null.
     */
    operator fun invoke() =
        (LoggerProvider.config?.logger ?: DefaultLogger("VkpnsClientSdk"))
            .createLogger("DeletePushTokenIfNoHostsUseCase")
}
