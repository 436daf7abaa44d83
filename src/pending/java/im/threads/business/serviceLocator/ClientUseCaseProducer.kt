package im.threads.business.serviceLocator

import im.threads.business.utils.ClientUseCase

/**
 * internal class for the service locator DI
 */
internal class ClientUseCaseProducer : () -> ClientUseCase {

    /**
     * client use case
     */
    override fun invoke(): ClientUseCase {
        // This producer takes no dependencies, and each call returns a new ClientUseCase.
        return ClientUseCase()
    }
}
