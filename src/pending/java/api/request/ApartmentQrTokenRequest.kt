/*
 * Carries one QR token string, written under qr_token by its hand-written serializer.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ApartmentQrTokenRequestSerializer::class)
internal data class ApartmentQrTokenRequest(
    @SerialName("qr_token")
    val qrToken: String
)
