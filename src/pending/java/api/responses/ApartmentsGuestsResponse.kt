package api.responses

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * apartments defaults to null, so an empty object decodes.
 */
@Serializable
data class ApartmentsGuestsResponse(
    val apartments: List<ApartmentResponse>? = null
) {
    companion object {
        /** The list serializer of apartments, slot 0, made on first use. */
        val serializers = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(ApartmentResponse.serializer()) })
    }
}
