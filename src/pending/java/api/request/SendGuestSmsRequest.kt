/*
 * Serializable request with four nullable fields: phones, device code and apartment id.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class SendGuestSmsRequest(
    val phone: String?,
    val deviceCode: String?,
    val guestPhone: String?,
    val apartmentId: Int?,
)
