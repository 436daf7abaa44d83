package im.threads.business.serviceLocator

import im.threads.business.utils.AppInfo

/**
 * internal class for the service locator DI
 */
internal class AppInfoProducer : () -> AppInfo {

    /**
     * Each call returns a new AppInfo, and this producer caches nothing.
     */
    override fun invoke(): AppInfo {
        return AppInfo()
    }
}
