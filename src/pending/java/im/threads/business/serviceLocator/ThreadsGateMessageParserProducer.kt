package im.threads.business.serviceLocator

import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.transport.MessageParser
import im.threads.business.transport.threadsGate.ThreadsGateMessageParser

/**
 * internal class for the service locator DI
 */
internal class ThreadsGateMessageParserProducer(private val module: LocatorModule) : () -> ThreadsGateMessageParser {

    /**
     * A MessageParser registered in the module hides the global one. If it is registered in
     * neither place, error() throws IllegalStateException.
     */
    override fun invoke(): ThreadsGateMessageParser {
        // Looks up the module's own declarations first, then the global locator
        val parser = (
            module.declarationRegistry[MessageParser::class]?.invoke()
                ?: LocatorContext.locator.declarations[MessageParser::class]?.invoke()
                ?: error("Unable to find declaration of type ${MessageParser::class.qualifiedName}")
            ) as MessageParser
        // The parser is resolved on every call and is never stored here.
        return ThreadsGateMessageParser(parser)
    }
}
