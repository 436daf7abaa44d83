/*
 * Data class for a building with a nullable id and an optional address and stream list. The
 * companion array holds a lazily built list serializer only at index 2, for streams, and null at
 * the indices for id and address, following constructor order.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class BuildingResponse(@SerialName("id") val id: Int?, @SerialName("address") val address: String? = null, @SerialName("streams") val streams: List<StreamResponse>? = null) {

  companion object {
		val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(null, null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(StreamResponse.serializer()) })

		}

}
