/*
 * An apartment of the subscriber, keyed by apartmentId, with its address, SIP login, hallway and
 * door code.
 */
package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("apartments")
data class ApartmentEntity(
    @PrimaryKey
    val apartmentId: Int,
    val address: String?,
    val sipLogin: String?,
    val hallwayId: Int?,
    val doorCode: Int?,
    val doorCodeUpdatedAt: Long?,
)
