/*
 * Converts MoanaEventTypesResponse to and from two required elements, success and data, where data
 * carries the response's types list. The list serializer is slot 1 of
 * MoanaEventTypesResponse.typeSerializers, used alike by childSerializers, deserialize and
 * serialize. Decoding records a seen bitmask and passes it to the constructor with both values.
 * Encoding writes both elements every time.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object MoanaEventTypesResponseSerializer : GeneratedSerializer<MoanaEventTypesResponse> {
    @Suppress("NULLABLE_CHECK", "IMPLICIT_NOTNULL", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventTypesResponse", this, 2).apply {
        // Both flags are false, so neither key is marked optional in the descriptor.
        addElement("success", false)
        addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val seriallizers = MoanaEventTypesResponse.typeSerializers
        return arrayOf(Boolean.serializer(), seriallizers[1].value)
    }

    @Throws(kotlinx.serialization.SerializationException::class)
    override fun deserialize(decoder: Decoder): MoanaEventTypesResponse {
        val decoder_input = decoder.beginStructure(descriptor)
        val seriallizers = MoanaEventTypesResponse.typeSerializers
        var decodeFlag = true
        var index = 0
        var success = false
        var types: List<*>? = null

        while (decodeFlag) {
            when (val i = decoder_input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeFlag = false
                0 -> {
                    success = decoder_input.decodeBooleanElement(descriptor, 0)
                    index = index or 0b1
                }
                1 -> {
                    // decodeSerializableElement is the non-null variant, so a null for data fails
                    // instead of yielding null; types stays null only when data is absent.
                    types = decoder_input.decodeSerializableElement(descriptor, 1, seriallizers[1].value, types)
                    index = index or 0b10
                }
                else -> throw UnknownFieldException(i)
            }
        }

        decoder_input.endStructure(descriptor)
        // Reading both keys gives index 0b11, i.e. 3; input with only success gives 1.
        return MoanaEventTypesResponse(index, success, types)
    }

    override fun serialize(encoder: Encoder, value: MoanaEventTypesResponse) {
        val encoder_output = encoder.beginStructure(descriptor)
        val seriallizers = MoanaEventTypesResponse.typeSerializers
        encoder_output.encodeBooleanElement(descriptor, 0, value.success)
        // The serial name data is written from value.types, so the property name and the key
        // differ.
        encoder_output.encodeSerializableElement(descriptor, 1, seriallizers[1].value, value.types)
        encoder_output.endStructure(descriptor)
    }
}
