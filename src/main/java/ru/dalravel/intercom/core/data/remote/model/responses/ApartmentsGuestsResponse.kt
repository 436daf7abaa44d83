/*
 * Describes the JSON shape of a response listing apartments with their guests, remaining invites
 * and master flag, for decoding with kotlinx.serialization.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list defaults to null when absent, and its entries may themselves be null.
 */
@Serializable
data class ApartmentsGuestsResponse(
    val apartments: List<ApartmentWithGuests?>? = null
) {
    /**
     * Snake_case JSON keys map to camelCase properties here.
     */
    @Serializable
    data class ApartmentWithGuests(
        val id: Int,
        val address: String,
        val guests: List<Guest>,
        @SerialName("remaining_invites") val remainingInvites: Int,
        @SerialName("is_master") val isMaster: Boolean?
    )

    @Serializable
    data class Guest(
        val phone: String?
    )
}
