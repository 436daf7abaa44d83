package api.responses

import kotlinx.serialization.Serializable

/**
 * Response with QR code token
 * @param qrToken QR code token
 */
@Serializable
data class QRCodeResponse(
  val qrToken: String
)
