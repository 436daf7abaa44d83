package im.threads.business.serviceLocator

import android.content.Context
import im.threads.business.core.ContextHolder

/**
 * internal class for the service locator DI
 */
internal class ContextProducer : () -> Context {

    /**
     * context of application
     */
    override fun invoke(): android.content.Context = ContextHolder.context
}
