package im.threads.business.serviceLocator

import im.threads.business.utils.FileProvider

/**
 * internal class for the service locator DI
 */
internal class FileProviderProducer : () -> FileProvider {

    /**
     * Each call returns a new FileProvider, and this producer caches nothing.
     */
    override fun invoke(): FileProvider {
        return FileProvider()
    }
}
