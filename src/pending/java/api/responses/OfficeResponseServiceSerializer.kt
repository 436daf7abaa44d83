/*
 * Serializer for Service2 under the serial name OfficeResponse.Service, with two optional nullable
 * elements, id and name. Decoding starts both at null and fills in whichever are present. Encoding
 * leaves out null elements unless the format requests defaults, so null round-trips as absence.
 * The index order (0 is id, 1 is name) is shared by the descriptor, childSerializers, deserialize
 * and serialize, and must be changed in all four together.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object OfficeResponseServiceSerializer : GeneratedSerializer<Service2> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.OfficeResponse.Service",
        this,
        2
    ).apply {
        addElement("id", true)
        addElement("name", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): Service2 {
        val d = decoder.beginStructure(descriptor)
        var id: Int? = null
        var name: String? = null
        var more = true
        while (more) {
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> more = false
                // An explicit null and a missing key both leave id as null.
                0 -> id = d.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), id)
                1 -> name = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        return Service2(id, name)
    }

    override fun serialize(encoder: Encoder, value: Service2) {
        // Destructuring assumes Service2 components are (id, name), the same order passed to its
        // constructor in deserialize.
        val (id, name) = value
        val e = encoder.beginStructure(descriptor)
        // For example, Service2(5, null) encodes only id unless the format encodes defaults.
        if (e.shouldEncodeElementDefault(descriptor, 0) || id != null) e.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), id)
        if (e.shouldEncodeElementDefault(descriptor, 1) || name != null) e.encodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
        e.endStructure(descriptor)
    }
}
