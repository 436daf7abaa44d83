/*
 * Request body carrying a QR token, serialized under the key qr_token.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApartmentQrTokenRequest(
    @SerialName("qr_token")
    val qrToken: String,
)
