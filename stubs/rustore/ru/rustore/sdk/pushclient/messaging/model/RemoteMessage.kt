// Stand-in for RuStore's push SDK, which no registry here serves: the message its service delivers.
package ru.rustore.sdk.pushclient.messaging.model

data class RemoteMessage(
    val messageId: String?,
    val ttl: Int,
    val sentTime: Long,
    val data: Map<String, String>,
    val notification: Notification?,
)

data class Notification(val title: String?, val body: String?)
