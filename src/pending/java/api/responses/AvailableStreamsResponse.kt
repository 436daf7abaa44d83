/*
 * Wraps an optional list of buildings, null when the key is absent.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class AvailableStreamsResponse(
  val buildings: List<BuildingResponse>? = null
)
