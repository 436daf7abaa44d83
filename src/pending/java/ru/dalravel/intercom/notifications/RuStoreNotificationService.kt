package ru.dalravel.intercom.notifications

import com.google.firebase.messaging.s_2
import app.flow3.HandlerProvider
import model.IncomingPush
import model.PushNotification
import model.PushToken
import push.PushProvider
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService

class RuStoreNotificationService : RuStoreMessagingService() {
    private val handler by lazy { HandlerProvider.getPushHandler() }

    /**
     * Unlike the FCM service, this passes a messageId and leaves priority unset, so IncomingPush
     * falls back to its parameter default.
     */
    override fun onMessageReceived(msg: s_2) {
        handler.handleIncoming(
            this,
            IncomingPush(
                provider = PushProvider.RU_STORE,
                ttlSeconds = msg.a,
                sentEpochMillis = msg.b,
                messageId = msg.d,
                notification = PushNotification(msg.e?.a, msg.e?.b),
                data = msg.c,
            )
        )
    }

    /**
     * The RU_STORE tag keeps these tokens apart from FCM tokens sent to the same handler.
     */
    override fun onNewToken(token: String) {
        handler.handleToken(PushToken(token, PushProvider.RU_STORE), this)
    }
}
