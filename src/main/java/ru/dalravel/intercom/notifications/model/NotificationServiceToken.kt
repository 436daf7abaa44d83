/*
 * Pairs a device token with its service type; both may be null.
 */
package ru.dalravel.intercom.notifications.model

data class NotificationServiceToken(
    val token: String? = null,
    val serviceType: String? = null
)
