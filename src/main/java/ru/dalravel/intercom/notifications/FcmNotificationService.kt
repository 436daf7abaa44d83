/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the shared push handler from
 * HandlerProvider, tagging each one with the fcm provider. Each incoming RemoteMessage is turned
 * into an IncomingPush whose priority is read from the message's intent extras. New tokens are
 * passed on as a PushToken.
 */
package ru.dalravel.intercom.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.os.Bundle
import app.flow3.HandlerProvider
import model.IncomingPush
import model.PushNotification
import model.PushToken
import pushprovider.PushProvider2

class FcmNotificationService : FirebaseMessagingService() {
    /**
     * Lazy, so the handler is fetched on the first callback rather than when the service is
     * constructed.
     */
    private val handler by lazy { HandlerProvider.getPushHandler() }

    override fun onMessageReceived(msg: RemoteMessage) {
        handler.handleIncoming(
            this,
            IncomingPush(
                provider = PushProvider2.fcm,
                ttlSeconds = msg.ttl,
                // 1 = high, 2 = normal, anything else = unknown
                priority = (msg.toIntent().extras ?: Bundle()).let { bundle ->
                    val priority = bundle.getString("google.original_priority")
                        ?: bundle.getString("google.priority")
                    // The original priority wins over the delivered one. For example, "high" gives
                    // 1, while no extras or no key gives null and falls to else.
                    when (priority) {
                        "high" -> 1
                        "normal" -> 2
                        else -> defaultPriority
                    }
                },
                sentEpochMillis = msg.sentTime,
                notification = PushNotification(msg.notification?.title, msg.notification?.body),
                data = msg.data,
            )
        )
    }

    override fun onNewToken(token: String) {
        handler.handleToken(PushToken(token, PushProvider2.fcm), this)
    }

    companion object {
        /**
         * Zero marks a missing or unrecognised priority string.
         */
        private const val defaultPriority = 0
    }
}
