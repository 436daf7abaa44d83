/*
 * Models one push message: service type, optional priorities and ttl, display text and string
 * data.
 */
package ru.dalravel.intercom.notifications.model

data class AppNotificationMessage (
    val serviceType: String,
    val priority: Int? = null,
    val originalPriority: Int? = null,
    val ttl: Int? = null,
    val notification: Notification,
    val data: Map<String, String>
) {
    /**
     * Title and body both default to null.
     */
    data class Notification(
        val title: String? = null,
        val body: String? = null
    )
}
