/*
 * Supplies the service locator with an OutgoingMessageCreator built from Preferences, AppInfo and
 * DeviceInfo. Each of the three is fetched by class key from the owning module first and from
 * LocatorContext's global declarations otherwise, so registrations in the module take priority.
 */
package im.threads.business.serviceLocator

import im.threads.business.preferences.Preferences
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.transport.OutgoingMessageCreator
import im.threads.business.utils.AppInfo
import im.threads.business.utils.DeviceInfo

/**
 * internal class for the service locator DI
 */
internal class OutgoingMessageCreatorProducer(private val module: LocatorModule) : () -> OutgoingMessageCreator {

    /**
     * Each call invokes the registered factories again, so whether the three dependencies are
     * shared instances depends on those factories.
     */
    override fun invoke(): OutgoingMessageCreator {
        // Looks up the module's own declarations first, then the global locator
        val preferences = (
            module.declarationRegistry[Preferences::class]?.invoke()
                ?: LocatorContext.locator.declarations[Preferences::class]?.invoke()
                ?: error("Unable to find declaration of type ${Preferences::class.qualifiedName}")
            ) as Preferences
        val appInfo = (
            module.declarationRegistry[AppInfo::class]?.invoke()
                ?: LocatorContext.locator.declarations[AppInfo::class]?.invoke()
                ?: error("Unable to find declaration of type ${AppInfo::class.qualifiedName}")
            ) as AppInfo
        // A failure in any of the three lookups stops the whole build with an
        // IllegalStateException that names that type.
        val deviceInfo = (
            module.declarationRegistry[DeviceInfo::class]?.invoke()
                ?: LocatorContext.locator.declarations[DeviceInfo::class]?.invoke()
                ?: error("Unable to find declaration of type ${DeviceInfo::class.qualifiedName}")
            ) as DeviceInfo
        return OutgoingMessageCreator(preferences, appInfo, deviceInfo)
    }
}
