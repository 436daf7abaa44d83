package im.threads.business.serviceLocator

import im.threads.business.utils.DeviceInfo

/**
 * internal class for the service locator DI
 */
internal class DeviceInfoProducer : () -> DeviceInfo {

    /**
     * Each call returns a new DeviceInfo, and this producer caches nothing.
     */
    override fun invoke(): DeviceInfo {
        return DeviceInfo()
    }
}
