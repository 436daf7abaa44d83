/*
 * Wraps a nullable list of Service entries under the key services.
 */
package api.responses

import kotlinx.serialization.Serializable

@Serializable
data class AlleRixServicesResponse(
    val services: List<Service>?,
)
