/*
 * RFID key record; isBlurred defaults to true when absent, all other fields required.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class RfidKey(
    val rfidId: Int,
    val rfidName: String,
    val apartmentId: Int,
    val snapshot: String?,
    val isBlurred: Boolean = true,
    val isNotificationsEnabled: Boolean
) {
    companion object
}
