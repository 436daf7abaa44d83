package im.threads.business.serviceLocator

import android.content.Context
import im.threads.business.preferences.Preferences
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule

/**
 * internal class for the service locator DI
 */
internal class PreferencesProducer(private val module: LocatorModule) : () -> Preferences {

    override fun invoke(): Preferences {
        // Looks up the module's own declarations first, then the global locator
        val context = (
            module.declarationRegistry[Context::class]?.invoke()
                ?: LocatorContext.locator.declarations[Context::class]?.invoke()
                ?: error("Unable to find declaration of type ${Context::class.qualifiedName}")
            ) as Context
        // The Context comes from the module when present. If neither registry has one, error()
        // throws IllegalStateException and no Preferences is built.
        return Preferences(context)
    }
}
