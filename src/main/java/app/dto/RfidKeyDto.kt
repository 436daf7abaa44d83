/*
 * Immutable record of a key with its RFID and apartment IDs and names, two flags and an optional
 * snapshot.
 */
package app.dto

data class RfidKeyDto(
    val keyId: String,
    val rfidId: Int,
    val rfidName: String,
    val apartmentId: Int,
    val apartmentName: String,
    val isServicesAvailable: Boolean,
    val isNotificationsEnabled: Boolean,
    val snapshot: String?
)
