/*
 * Closed set of one-off UI events; sharing carries the code and an optional address.
 */
package ru.dalravel.intercom.feature.emergency_code.model

import androidx.annotation.StringRes

sealed class Event {
    data class ShareEmergencyCode(val code: String, val address: String?) : Event()

    data class ShowToast(@StringRes val text: Int) : Event()
}
