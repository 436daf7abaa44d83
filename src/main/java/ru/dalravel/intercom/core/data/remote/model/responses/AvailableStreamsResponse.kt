/*
 * Decodes a response carrying a nullable list of possibly null buildings.
 */
package ru.dalravel.intercom.core.data.remote.model.responses

import kotlinx.serialization.Serializable

/**
 * A missing buildings key decodes to null, not an empty list.
 */
@Serializable
data class AvailableStreamsResponse(
  val buildings: List<BuildingResponse?>? = null,
)
