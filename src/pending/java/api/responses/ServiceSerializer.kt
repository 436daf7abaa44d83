/*
 * Serializes Service, a record with an optional numeric id, a name and an active flag. Decoding
 * walks the element indices the decoder reports, stores each value in a local and sets one bit for
 * each key seen. The mask goes to the Service constructor ahead of the three values. Encoding
 * reads the properties and writes each one only when it is non-null or the format requests
 * defaults, so by default a null value leaves no key in the output.
 */
package api.responses

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ServiceSerializer : GeneratedSerializer<Service> {
    /**
     * All three elements are optional, so input lacking any of id, name or active still decodes;
     * element order fixes the indices 0 to 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse.Service", this, 3).apply {
        addElement("id", true)
        addElement("name", true)
        addElement("active", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): Service {
        val dec = decoder.beginStructure(descriptor)

        // Bits: 0x01 for id, 0x02 for name, 0x04 for active; {"id":7,"active":true} yields 0x01 or
        // 0x04 = 0x05.
        var bitField = 0

        var ib_id: Int? = null
        var ib_name: String? = null
        var ib_active: Boolean? = null

        var notDoneReading = true

        // Stops when decodeElementIndex returns -1; any index other than 0, 1 or 2 throws
        // UnknownFieldException.
        while (notDoneReading) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                0 -> { bitField = bitField or 0x01; ib_id = dec.decodeNullableSerializableElement(descriptor, i, Int.serializer(), ib_id) }
                1 -> { bitField = bitField or 0x02; ib_name = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), ib_name) }
                2 -> { bitField = bitField or 0x04; ib_active = dec.decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), ib_active) }
                -1 -> notDoneReading = false
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        return Service(bitField, ib_id, ib_name, ib_active)
    }

    override fun serialize(encoder: Encoder, value: Service) {
        val obj = value
        val ob_active = obj.active
        val ob_name = obj.name
        val ob_id = obj.id

        val enc = encoder.beginStructure(descriptor)

        // id=7, name=null, active=true encodes as {"id":7,"active":true} under default Json
        // settings.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || ob_id != null) enc.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), ob_id)
        if (enc.shouldEncodeElementDefault(descriptor, 1) || ob_name != null) enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), ob_name)
        if (enc.shouldEncodeElementDefault(descriptor, 2) || ob_active != null) enc.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), ob_active)

        enc.endStructure(descriptor)
    }
}
