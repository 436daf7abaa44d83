package im.threads.business.serviceLocator

import im.threads.business.transport.AuthHeadersProvider

/**
 * internal class for the service locator DI
 */
internal class AuthHeadersProviderProducer : () -> AuthHeadersProvider {

    /**
     * provider of authorization headers
     */
    override fun invoke(): AuthHeadersProvider {
        // This producer takes no dependencies, so no locator lookup can fail here.
        return AuthHeadersProvider()
    }
}
