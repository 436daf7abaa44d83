package api.request

import kotlinx.serialization.Serializable

/**
 * Keys match the property names as written; data may be null.
 */
@Serializable
data class AlleRixRequest(
    val phone: String,
    val name: String,
    val service: List<String>,
    val data: AlleRixRequestData?
)
