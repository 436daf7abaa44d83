/*
 * Serializable model wrapping one integer apartment id, encoded under the key apartment_id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteApartmentRequest(
    @SerialName("apartment_id")
    val apartmentId: Int
)
