/*
 * Data class with a success flag defaulting to false and a nullable gate list. The companion array
 * keeps a lazily built list serializer at index 1 for gates and null at index 0, following
 * constructor order.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class ServiceCodesResponse(@SerialName("success") val success: Boolean? = false, @SerialName("gates") val gates: List<GateResponse>? = null) {

  companion object {
		val serializers: Array<Lazy<KSerializer<*>>?> = arrayOf(null, lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(GateResponse.serializer()) })

		}

}
