/*
 * Holds three nullable push tokens, one per push service, as one immutable value.
 */
package ru.dalravel.intercom.core.data.prefs

data class UniversalPushPreferences(
    val fcmPushToken: String?,
    val hmsPushToken: String?,
    val ruStorePushToken: String?
)
