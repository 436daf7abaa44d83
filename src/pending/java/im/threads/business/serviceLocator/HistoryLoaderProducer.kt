/*
 * Produces a HistoryLoader for the service locator from a DemoModeProvider and an AppInfo. Both
 * are resolved each time the loader is built, first through the owning module and then through the
 * global locator.
 */
package im.threads.business.serviceLocator

import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.transport.HistoryLoader
import im.threads.business.utils.AppInfo
import im.threads.business.utils.DemoModeProvider

/**
 * internal class for the service locator DI
 */
internal class HistoryLoaderProducer(private val module: LocatorModule) : () -> HistoryLoader {

    /**
     * History Loader
     */
    override fun invoke(): HistoryLoader {
        // Looks up the module's own declarations first, then the global locator
        val provider = (
            module.declarationRegistry[DemoModeProvider::class]?.invoke()
                ?: LocatorContext.locator.declarations[DemoModeProvider::class]?.invoke()
                ?: error("Unable to find declaration of type ${DemoModeProvider::class.qualifiedName}")
            ) as DemoModeProvider
        // If no AppInfo is registered in either place, error throws an IllegalStateException
        // naming the missing type, and no loader is built.
        val info = (
            module.declarationRegistry[AppInfo::class]?.invoke()
                ?: LocatorContext.locator.declarations[AppInfo::class]?.invoke()
                ?: error("Unable to find declaration of type ${AppInfo::class.qualifiedName}")
            ) as AppInfo
        // The arguments follow the constructor's order: the demo mode provider first, then the app
        // info.
        return HistoryLoader(provider, info)
    }
}
