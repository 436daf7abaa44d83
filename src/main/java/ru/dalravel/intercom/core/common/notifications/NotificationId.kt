/*
 * Gives each notification kind its own id, so reposting replaces only that kind's notification.
 */
package ru.dalravel.intercom.core.common.notifications

object NotificationId {
    const val CALL = 1
    const val ALARM = 3
    const val PUSH = 4
}
