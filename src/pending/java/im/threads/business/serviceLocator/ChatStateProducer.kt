/*
 * Builds a ChatState for the service locator by resolving a Preferences and a ClientUseCase and
 * passing both to its constructor. Each dependency is looked up by class key in the module given
 * at construction and then in LocatorContext's global declarations, so a module entry overrides a
 * global one of the same type.
 */
package im.threads.business.serviceLocator

import im.threads.business.preferences.Preferences
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.state.ChatState
import im.threads.business.utils.ClientUseCase

/**
 * internal class for the service locator DI
 */
internal class ChatStateProducer(private val module: LocatorModule) : () -> ChatState {

    /**
     * Every call builds a new ChatState and runs both lookups again.
     */
    override fun invoke(): ChatState {
        // Looks up the module's own declarations first, then the global locator
        val preferences = (
            module.declarationRegistry[Preferences::class]?.invoke()
                ?: LocatorContext.locator.declarations[Preferences::class]?.invoke()
                ?: error("Unable to find declaration of type ${Preferences::class.qualifiedName}")
            ) as Preferences
        // This lookup runs only after the Preferences lookup succeeds, because error throws and
        // ends the method.
        val clientUseCase = (
            module.declarationRegistry[ClientUseCase::class]?.invoke()
                ?: LocatorContext.locator.declarations[ClientUseCase::class]?.invoke()
                ?: error("Unable to find declaration of type ${ClientUseCase::class.qualifiedName}")
            ) as ClientUseCase
        return ChatState(preferences, clientUseCase)
    }
}
