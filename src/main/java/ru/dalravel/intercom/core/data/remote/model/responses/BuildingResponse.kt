/*
 * Deserializes a building's JSON (id, address, streams) through kotlinx.serialization.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BuildingResponse(
    @SerialName("building_id") val id: Int?,
    @SerialName("building_address") val address: String? = null,
    val streams: List<StreamResponse?>? = null
)
