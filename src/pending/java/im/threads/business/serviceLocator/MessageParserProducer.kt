package im.threads.business.serviceLocator

import im.threads.business.transport.MessageParser

/**
 * internal class for the service locator DI
 */
internal class MessageParserProducer : () -> MessageParser {

    /**
     * Each call returns a new MessageParser, and this producer caches nothing.
     */
    override fun invoke(): MessageParser {
        return MessageParser()
    }
}
