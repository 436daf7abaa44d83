/*
 * Serializable request body carrying one apartment id under the JSON key apartment_id.
 */
package ru.dalravel.intercom.core.data.remote.model.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QRCodeRequest(
    @SerialName("apartment_id")
    val apartmentId: Int
)
