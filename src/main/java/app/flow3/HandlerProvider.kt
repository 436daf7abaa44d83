package app.flow3

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pushhandler.PushMessageHandler

/**
 * Gives the push services, which the system creates, the app's push handler from the Koin set.
 */
object HandlerProvider : KoinComponent {
    fun getPushHandler(): PushMessageHandler = get()
}
