/*
 * Sealed set of three events: nullable message, navigation action id, or chat alert carrying two
 * phone strings.
 */
package ru.dalravel.intercom.feature.profile

sealed class Event {
    data class ShowMessage(val message: String?) : Event()
    data class Navigate(val action: Int) : Event()
    data class ShowChatAlert(val phone: String, val formattedPhone: String) : Event()
}
