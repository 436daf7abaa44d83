/*
 * Holds a success flag and a required list of Type entries.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
data class MoanaEventTypesResponse(
    val success: Boolean,
    val types: List<Type>,
) {
    /**
     * Indexed by property: null for success, and a list serializer built lazily on first access.
     */
    companion object {
        // Lazily created serializers of the properties, by property index
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Type.serializer()) }
        )
    }
}
