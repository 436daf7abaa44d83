/*
 * Reads and writes BuildingResponse as building_id, building_address and streams, all nullable.
 * The streams element takes its serializer from index 2 of BuildingResponse.serializers, both for
 * the descriptor and for decoding and encoding the list. Deserialize fills whichever elements
 * appear and does no required-field check, so absent elements stay null. Serialize always writes
 * building_id and writes the other two only when they are non-null or the format asks for
 * defaults.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object BuildingResponseSerializer : KSerializer<BuildingResponse> {

    override val descriptor = buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.BuildingResponse") {
        element("building_id", Int.serializer().descriptor.nullable)
        element("building_address", String.serializer().descriptor.nullable, isOptional = true)
        // Index 2 of BuildingResponse.serializers must be non-null, or building this descriptor
        // throws on the !!.
        element("streams", BuildingResponse.serializers[2]!!.value.descriptor.nullable, isOptional = true)
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        val array = BuildingResponse.serializers
        var id: Int? = null
        var address: String?
        var streams: List<StreamResponse>? = null
        address = null

        loop@ while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> id = decodeNullableSerializableElement(descriptor, i, Int.serializer(), id)
                1 -> address = decodeNullableSerializableElement(descriptor, i, String.serializer(), address)
                2 -> streams = decodeNullableSerializableElement(descriptor, i, array[2]!!.value, streams)
                else -> throw UnknownFieldException(i)
            }
        }

        BuildingResponse(id, address, streams)
    }

    override fun serialize(encoder: Encoder, value: BuildingResponse) {

        val array = BuildingResponse.serializers
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, Int.serializer(),
                value.id)

            // i is the element index checked by shouldEncodeElementDefault; the null defaultValue
            // matches the default of both optional elements.
            var i = 1
            val defaultValue = null
            if (shouldEncodeElementDefault(descriptor, i) || value.address != defaultValue) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(),
                    value.address)
            }

            i = 2
            // For example, streams null with defaults off leaves the streams element out of the
            // output entirely.
            if (shouldEncodeElementDefault(descriptor, i) || value.streams != defaultValue) {
                encodeNullableSerializableElement(descriptor, 2, array[2]!!.value,
                    value.streams)
            }
            Unit
        }
    }
}
