/*
 * Serializable payload toggling notifications for one RFID key; SerialName maps both properties to
 * snake_case wire keys.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeRfidNotificationStatusRequest(
    @SerialName(value = "rfid_key_id") val rfidId: Int,
    @SerialName(value = "notification_enabled") val isEnabled: Boolean
)
