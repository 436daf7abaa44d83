/*
 * Carries the caller's phone, device code, SMS code, a guest phone and an apartment id; every
 * field is nullable.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
    val apartmentId: Int?
)
