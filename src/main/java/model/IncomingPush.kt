package model

import pushprovider.PushProvider2

/**
 * A push as its service delivers it: the service's own fields and the payload's data.
 */
data class IncomingPush(
    val provider: PushProvider2,
    val ttlSeconds: Int,
    val priority: Int? = null,
    val sentEpochMillis: Long,
    val messageId: String? = null,
    val notification: PushNotification,
    val data: Map<String, String>,
)

data class PushNotification(val title: String?, val body: String?)

data class PushToken(val token: String, val provider: PushProvider2)
