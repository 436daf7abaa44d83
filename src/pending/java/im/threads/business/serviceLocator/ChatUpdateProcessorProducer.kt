package im.threads.business.serviceLocator

import im.threads.business.chatUpdates.ChatUpdateProcessor

/**
 * internal class for the service locator DI
 */
internal class ChatUpdateProcessorProducer : () -> ChatUpdateProcessor {

    /**
     * Each call returns a new ChatUpdateProcessor, and this producer caches nothing.
     */
    override fun invoke(): ChatUpdateProcessor {
        return ChatUpdateProcessor()
    }
}
