package ru.dalravel.intercom.feature.familyaccess.grant_access

/**
 * Outcomes of QR generation: navigate with the code data, show the error page, or show a message
 * that may be null.
 */
sealed class QrEvent{
    data class Navigate(val qrCodeData: String) : QrEvent()
    data object NavigateToErrorPage : QrEvent()
    data class ShowMessage(val message: String?) : QrEvent()
}
