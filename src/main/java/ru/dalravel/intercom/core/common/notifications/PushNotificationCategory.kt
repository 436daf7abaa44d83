/*
 * Category strings a push message can carry: service code, log sending, alarm, call start, and
 * plain or link notifications.
 */
package ru.dalravel.intercom.core.common.notifications

object PushNotificationCategory {
    const val SERVICE_CODE = "service_code"
    const val SEND_LOGS = "send_logs"
    const val ALARM = "alarm"
    const val START_CALL = "start_call"
    const val NOTIFICATION = "notification"
    const val NOTIFICATION_URL = "notification_url"
}
