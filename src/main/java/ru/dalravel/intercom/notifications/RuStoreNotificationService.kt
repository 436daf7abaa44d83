/*
 * Receives RuStore push callbacks and forwards them to the same push handler as the FCM service,
 * tagged with the rustore provider. Unlike the FCM path, it passes the messageId and sets no
 * priority.
 */
package ru.dalravel.intercom.notifications

import app.flow3.HandlerProvider
import model.IncomingPush
import model.PushNotification
import model.PushToken
import pushprovider.PushProvider2
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

class RuStoreNotificationService : RuStoreMessagingService() {
    /**
     * Lazy, so the handler is fetched on the first callback rather than at construction.
     */
    private val handler by lazy { HandlerProvider.getPushHandler() }

    override fun onMessageReceived(msg: RemoteMessage) {
        handler.handleIncoming(
            this,
            IncomingPush(
                provider = PushProvider2.rustore,
                ttlSeconds = msg.ttl,
                sentEpochMillis = msg.sentTime,
                messageId = msg.messageId,
                notification = PushNotification(msg.notification?.title, msg.notification?.body),
                data = msg.data,
            )
        )
    }

    override fun onNewToken(token: String) {
        // The token comes first and the service second here, the reverse of the argument order of
        // handleIncoming.
        handler.handleToken(PushToken(token, PushProvider2.rustore), this)
    }
}
