/*
 * Converts AvailableGatesResponse to and from a four-element structure: success, mute, apartments
 * and gates, all nullable and all optional. The descriptor fixes element names and indices.
 * childSerializers lists one serializer per index in the same order, and deserialize and serialize
 * both address elements by those indices. The two list serializers come from slots 2 and 3 of
 * AvailableGatesResponse.serializers. Decoding also builds a bitmask of the elements that appeared
 * and hands it to the constructor ahead of the values.
 */
package api.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AvailableGatesResponseSerializer : GeneratedSerializer<AvailableGatesResponse> {
    /**
     * Element order here is the index contract: 0 success, 1 mute, 2 apartments, 3 gates. The true
     * flag marks each one optional, so a missing key is not an error.
     */
    @Suppress("NULLABLE_CHECK", "IMPLICIT_NOTNULL", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.AvailableGatesResponse", this, 4).apply {
        addElement("success", true)
        addElement("mute", true)
        addElement("apartments", true)
        addElement("gates", true)
    }

    /**
     * Entries must line up with the descriptor indices. Each is wrapped in nullable so that any of
     * the four slots accepts a null value.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val seriallizers = AvailableGatesResponse.serializers
        return arrayOf(Boolean.serializer().nullable, Boolean.serializer().nullable,
            seriallizers[2].value.nullable, seriallizers[3].value.nullable)
    }

    @Throws(kotlinx.serialization.SerializationException::class)
    override fun deserialize(decoder: Decoder): AvailableGatesResponse {
        val decoder_input = decoder.beginStructure(descriptor)
        val seriallizers = AvailableGatesResponse.serializers
        var decodeFlag = true
        var index = 0
        var success: Boolean? = null
        var mute: Boolean? = null
        var apartments: List<*>? = null
        var gates: List<*>? = null

        // Reads elements in whatever order the input gives until DECODE_DONE; any index outside
        // 0..3 raises UnknownFieldException.
        while (decodeFlag) {
            when (val i = decoder_input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeFlag = false
                0 -> {
                    success = decoder_input.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), success)
                    // Bit n marks element n as seen. For input holding only mute and gates, index
                    // ends as 0b1010, i.e. 10, while success and apartments stay null.
                    index = index or 0b1
                }
                1 -> {
                    mute = decoder_input.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), mute)
                    index = index or 0b10
                }
                2 -> {
                    apartments = decoder_input.decodeNullableSerializableElement(descriptor, 2, seriallizers[2].value, apartments)
                    index = index or 0b100
                }
                3 -> {
                    gates = decoder_input.decodeNullableSerializableElement(descriptor, 3, seriallizers[3].value, gates)
                    index = index or 0b1000
                }
                else -> throw UnknownFieldException(i)
            }
        }

        decoder_input.endStructure(descriptor)
        return AvailableGatesResponse(index, success, mute, apartments, gates)
    }

    override fun serialize(encoder: Encoder, value: AvailableGatesResponse) {
        val gates = value.gates
        val apartments = value.apartments
        val mute = value.areMuted
        val success = value.isSuccess
        val encoder_output = encoder.beginStructure(descriptor)
        val seriallizers = AvailableGatesResponse.serializers
        val encoderNeedDefault0 = encoder_output.shouldEncodeElementDefault(descriptor, 0)

        // A null element is written only when the format asks for defaults. With defaults off, a
        // null success produces no key at all, and the same check repeats for each later element.
        if (encoderNeedDefault0 || success != null) {
            encoder_output.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), success)
        }

        val encoderNeedDefault1 = encoder_output.shouldEncodeElementDefault(descriptor, 1)
        if (encoderNeedDefault1 || mute != null) {
            encoder_output.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), mute)
        }

        val encoderNeedDefault2 = encoder_output.shouldEncodeElementDefault(descriptor, 2)
        if (encoderNeedDefault2 || apartments != null) {
            encoder_output.encodeNullableSerializableElement(descriptor, 2, seriallizers[2].value, apartments)
        }

        val encoderNeedDefault3 = encoder_output.shouldEncodeElementDefault(descriptor, 3)
        if (encoderNeedDefault3 || gates != null) {
            encoder_output.encodeNullableSerializableElement(descriptor, 3, seriallizers[3].value, gates)
        }

        encoder_output.endStructure(descriptor)
    }
}
