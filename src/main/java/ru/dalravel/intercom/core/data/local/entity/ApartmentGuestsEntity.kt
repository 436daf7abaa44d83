package ru.dalravel.intercom.core.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The guests that one apartment has invited.
 */
@Entity("apartment_guests")
data class ApartmentGuestsEntity(
    @PrimaryKey
    val apartmentId: Int,
    val apartmentAddress: String?,
    val guestPhones: List<String>,
    val remainingInvites: Int,
    val isMaster: Boolean,
)
