/*
 * Serializes OpenGateData as a structure with screen_id at index 0 and uuid at index 1. The
 * descriptor's element order fixes these indexes, and serialize, deserialize and childSerializers
 * all depend on them staying aligned. Encoding always writes screen_id, but writes uuid only when
 * it is set or when the format asks for default values. Decoding reads elements one by one into
 * locals and sets a bit for each one it sees. The bit mask then makes a missing screen_id fail,
 * while a missing uuid stays null.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package api.request

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object OpenGateDataSerializer : GeneratedSerializer<OpenGateData> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.OpenGateRequest.OpenGateData") {
            element("screen_id", Int.serializer().descriptor)
            element("uuid", String.serializer().nullable.descriptor, isOptional = true)
        }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(Int.serializer(), String.serializer().nullable)
    override fun serialize(encoder: Encoder, value: OpenGateData) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.screenId)
            // With a format that skips defaults (Json with encodeDefaults off), a null callId
            // leaves the key out entirely, and a non-null one is always written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.callId != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, value.callId)
            }
        }
    }
    override fun deserialize(decoder: Decoder): OpenGateData {
        return decoder.decodeStructure(descriptor) {
            // Bit mask of the elements that were read
            var tmp0 = 0
            // tmp1 holds screen_id and tmp2 holds uuid; tmp2 starts as null, which is the result
            // when uuid never appears.
            var tmp1 = 0
            var tmp2: String? = null
            while (true) {
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        tmp1 = decodeIntElement(descriptor, 0)
                        tmp0 = tmp0 or 1
                    }
                    1 -> {
                        // If the uuid key appears more than once, each occurrence runs this branch
                        // again, so the last value read is kept.
                        tmp2 = decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, tmp2)
                        tmp0 = tmp0 or 2
                    }
                    else -> throw SerializationException("An unknown field for index $elementIndex")
                }
            }
            // Only screen_id is required
            if ((tmp0 and 1) != 1) {
                // Example: input with only uuid gives mask 2; 2 and 1 is 0, so this throws and
                // reports screen_id as missing.
                throwMissingFieldException(tmp0, 1, descriptor)
            }
            OpenGateData(tmp1, tmp2)
        }
    }
}
