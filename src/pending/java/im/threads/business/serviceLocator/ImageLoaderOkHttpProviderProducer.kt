/*
 * Creates an ImageLoaderOkHttpProvider for the service locator and gives it an AuthHeadersProvider
 * and a ClientUseCase. Both are looked up in the given module before the global locator. Nothing
 * is cached here, so each call returns a new provider.
 */
package im.threads.business.serviceLocator

import im.threads.business.imageLoading.ImageLoaderOkHttpProvider
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.transport.AuthHeadersProvider
import im.threads.business.utils.ClientUseCase

/**
 * internal class for the service locator DI
 */
internal class ImageLoaderOkHttpProviderProducer(private val module: LocatorModule) : () -> ImageLoaderOkHttpProvider {

    /**
     * The lookups run in the order they are written, so a missing AuthHeadersProvider fails before
     * ClientUseCase is ever queried.
     */
    override fun invoke(): ImageLoaderOkHttpProvider {
        // Looks up the module's own declarations first, then the global locator
        val provider = (
            module.declarationRegistry[AuthHeadersProvider::class]?.invoke()
                ?: LocatorContext.locator.declarations[AuthHeadersProvider::class]?.invoke()
                ?: error("Unable to find declaration of type ${AuthHeadersProvider::class.qualifiedName}")
            ) as AuthHeadersProvider
        // The as cast throws ClassCastException if the registered entry returns some other type.
        val clientUseCase = (
            module.declarationRegistry[ClientUseCase::class]?.invoke()
                ?: LocatorContext.locator.declarations[ClientUseCase::class]?.invoke()
                ?: error("Unable to find declaration of type ${ClientUseCase::class.qualifiedName}")
            ) as ClientUseCase
        return ImageLoaderOkHttpProvider(provider, clientUseCase)
    }
}
