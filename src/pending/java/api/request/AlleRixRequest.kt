/*
 * Describes a serializable request body: phone, name, a list of service strings, and an optional
 * nested data object.
 */
package api.request

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@Serializable
data class AlleRixRequest(
    val phone: String,
    val name: String,
    val service: List<String>,
    val data: AlleRixRequestData?
) {
    /**
     * Array index follows constructor order, so data is index 3 and gets a nullable serializer to
     * match its nullable type.
     */
    companion object {
        /** The elements' serializers by index, made on first use; AlleRixRequestSerializer reads them. */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer() },
            lazy { String.serializer() },
            lazy { ListSerializer(String.serializer()) },
            lazy { AlleRixRequestDataSerializer.nullable },
        )
    }
}
