package im.threads.business.serviceLocator

import im.threads.business.formatters.JsonFormatter

/**
 * internal class for the service locator DI
 */
internal class JsonFormatterProducer : () -> JsonFormatter {

    /**
     * Each call returns a new JsonFormatter, and this producer caches nothing.
     */
    override fun invoke(): JsonFormatter {
        return JsonFormatter()
    }
}
