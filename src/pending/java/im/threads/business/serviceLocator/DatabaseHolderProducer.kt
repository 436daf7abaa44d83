package im.threads.business.serviceLocator

import android.content.Context
import im.threads.business.secureDatabase.DatabaseHolder
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule

/**
 * internal class for the service locator DI
 */
internal class DatabaseHolderProducer(private val module: LocatorModule) : () -> DatabaseHolder {

    /**
     * secure database holder
     */
    override fun invoke(): DatabaseHolder {
        // Looks up the module's own declarations first, then the global locator
        val context = (
            module.declarationRegistry[Context::class]?.invoke()
                ?: LocatorContext.locator.declarations[Context::class]?.invoke()
                ?: error("Unable to find declaration of type ${Context::class.qualifiedName}")
            ) as Context
        // The holder gets whichever Context lookup wins. A missing Context throws
        // IllegalStateException before the DatabaseHolder is created.
        return DatabaseHolder(context)
    }
}
