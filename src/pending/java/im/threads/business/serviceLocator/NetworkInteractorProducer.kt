package im.threads.business.serviceLocator

import im.threads.business.utils.internet.NetworkInteractor
import im.threads.business.utils.internet.NetworkInteractorImpl

/**
 * internal class for the service locator DI
 */
internal class NetworkInteractorProducer : () -> NetworkInteractor {

    /**
     * Each call returns a new NetworkInteractorImpl, exposed only through the NetworkInteractor
     * type.
     */
    override fun invoke(): NetworkInteractor {
        return NetworkInteractorImpl()
    }
}
