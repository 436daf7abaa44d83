package pushdata

import model.PushNotification
import pushservice.ServiceType

/**
 * A push as PushMessageWorker hands it to the push handler.
 */
data class MessageData(
    val priority: Int?,
    val originalPriority: Int?,
    val ttl: Int?,
    val id: String?,
    val notification: NotificationData,
    val data: Map<String, String>,
    val serviceType: ServiceType,
)

typealias NotificationData = PushNotification
