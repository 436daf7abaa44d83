package api.responses

import kotlinx.serialization.Serializable

/**
 * apartments defaults to null, so an empty object decodes.
 */
@Serializable
data class ApartmentsGuestsResponse(
    val apartments: List<ApartmentResponse>? = null
) {
    companion object
}
