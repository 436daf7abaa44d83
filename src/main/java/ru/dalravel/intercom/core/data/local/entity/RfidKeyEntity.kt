/*
 * Room row for an RFID key, keyed by the string keyId and tied to one apartment.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity

/**
 * Defaults let callers leave out the service, snapshot and notification fields.
 */
@Entity("rfid_keys", primaryKeys = ["keyId"])
data class RfidKeyEntity(
    val keyId: String,
    val rfidId: Int,
    val rfidName: String,
    val apartmentId: Int,
    val isServicesAvailable: Boolean = false,
    val snapshot: String? = null,
    val isNotificationsEnabled: Boolean = false
)
