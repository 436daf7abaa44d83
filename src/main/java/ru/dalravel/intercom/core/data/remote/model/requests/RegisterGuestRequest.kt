/*
 * Request body combining a phone, device code and SMS code with a guest phone and apartment id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, and SerialName maps the camelCase properties to snake_case keys.
 */
@Serializable
data class RegisterGuestRequest(
    val phone: String?,
    @SerialName("device_code")
    val deviceCode: String?,
    @SerialName("sms_code")
    val smsCode: Long?,
    @SerialName("guest_phone")
    val guestPhone: String?,
    @SerialName("apartment_id")
    val apartmentId: Int?,
)
