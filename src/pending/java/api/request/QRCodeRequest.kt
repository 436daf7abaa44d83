/*
 * Serializable request body that holds a single apartment id and uses the default @Serializable
 * serializer.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class QRCodeRequest(
    val apartmentId: Int
) {
    companion object
}
