/*
 * Serializable request body holding one nullable apartment id, written under the JSON key
 * apartment_id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendApartmentIdRequest(
    @SerialName("apartment_id") val apartmentId: Int?
)
