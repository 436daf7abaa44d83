/*
 * Serializable request body pairing a phone and device code with a guest phone and apartment id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The phone field keeps its property name as its JSON key, the other fields use snake_case keys,
 * and every field is nullable.
 */
@Serializable
data class SendGuestSmsRequest(
    val phone: String?,
    @SerialName("device_code") val deviceCode: String?,
    @SerialName("guest_phone") val guestPhone: String?,
    @SerialName("apartment_id") val apartmentId: Int?
)
