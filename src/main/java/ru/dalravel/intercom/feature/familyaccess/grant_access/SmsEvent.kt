package ru.dalravel.intercom.feature.familyaccess.grant_access

/**
 * Outcomes of the SMS invite: verify a code for a number and apartment, show the error page, or
 * show a message that may be null.
 */
sealed class SmsEvent {
    data class NavigateToCodeVerification(val number: String, val apartmentId: Int) : SmsEvent()
    data object NavigateToErrorPage : SmsEvent()
    data class ShowMessage(val message: String?) : SmsEvent()
}
