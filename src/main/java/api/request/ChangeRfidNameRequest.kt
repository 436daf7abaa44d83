/*
 * Serializable payload pairing an RFID id with its new name.
 */
package api.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangeRfidNameRequest(
    val rfidId: Int,
    val rfidName: String
)
