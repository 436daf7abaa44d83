/*
 * Key list response; the JSON key data fills rfidKeys, null when absent.
 */
package api.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RfidKeysResponse(
    val success: Boolean,
    @SerialName("data") val rfidKeys: List<RfidKey>? = null
) {
    companion object
}
