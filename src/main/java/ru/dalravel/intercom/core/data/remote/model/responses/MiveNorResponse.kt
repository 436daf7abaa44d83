/*
 * Decodes a JSON object's apartment_id and door_code into nullable integers, each null when its
 * key is absent.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MiveNorResponse(
    @SerialName("apartment_id") val apartmentId: Int? = null,
    @SerialName("door_code") val intercomMiveNor: Int? = null
)
