/*
 * Decodes JSON with a required, non-null qr_token string into qrToken.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QRCodeResponse(
    @SerialName("qr_token")
    val qrToken: String
)
