/*
 * Action string that marks push-notification intents, kept as one shared constant.
 */
package ru.dalravel.intercom.core.common.notifications

object PushNotificationAction {
    const val ACTION_PUSH = "actionPush"
}
