package im.threads.business.serviceLocator

import android.content.Context
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.utils.DemoModeProvider

/**
 * internal class for the service locator DI
 */
internal class DemoModeProviderProducer(private val module: LocatorModule) : () -> DemoModeProvider {

    /**
     * Demo mode provider
     */
    override fun invoke(): DemoModeProvider {
        // Looks up the module's own declarations first, then the global locator
        val context = (
            module.declarationRegistry[Context::class]?.invoke()
                ?: LocatorContext.locator.declarations[Context::class]?.invoke()
                ?: error("Unable to find declaration of type ${Context::class.qualifiedName}")
            ) as Context
        // A module-level Context shadows the global one. If both are missing,
        // IllegalStateException is thrown, and a non-Context value throws ClassCastException.
        return DemoModeProvider(context)
    }
}
