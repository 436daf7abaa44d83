/*
 * Serializes OpenGateRequest as a nullable gate_id at index 0 and a nested data object at index 1.
 * The nested part is handed to OpenGateDataSerializer in both directions. Encoding always writes
 * both elements, including a null gate_id. Decoding reads elements into locals and records bits 1
 * and 2. It requires the mask to equal 3, so both keys must be present even if gate_id is null.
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

internal object OpenGateRequestSerializer : GeneratedSerializer<OpenGateRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.OpenGateRequest") {
            element("gate_id", Int.serializer().nullable.descriptor)
            // Reusing OpenGateDataSerializer's descriptor keeps the nested schema defined in one
            // place. Any change to that serializer's elements carries over to this structure.
            element("data", OpenGateDataSerializer.descriptor)
        }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(Int.serializer().nullable, OpenGateDataSerializer)
    override fun serialize(encoder: Encoder, value: OpenGateRequest) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, Int.serializer().nullable, value.gateId)
            encodeSerializableElement(descriptor, 1, OpenGateDataSerializer, value.data)
        }
    }
    override fun deserialize(decoder: Decoder): OpenGateRequest {
        return decoder.decodeStructure(descriptor) {
            // Bit mask of the elements that were read
            var tmp0 = 0
            var tmp1: Int? = null
            // tmp2 is nullable only while decoding runs; it is still null exactly when the data
            // key was never read.
            var tmp2: OpenGateData? = null
            while (true) {
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        tmp1 = decodeNullableSerializableElement(descriptor, 0, Int.serializer().nullable, tmp1)
                        tmp0 = tmp0 or 1
                    }
                    1 -> {
                        tmp2 = decodeSerializableElement(descriptor, 1, OpenGateDataSerializer, tmp2)
                        tmp0 = tmp0 or 2
                    }
                    else -> throw SerializationException("An unknown field for index $elementIndex")
                }
            }
            if ((tmp0 and 3) != 3) {
                throwMissingFieldException(tmp0, 3, descriptor)
            }
            // The cast is reached only after bit 2 has passed the mask check, so tmp2 is non-null
            // here. For example, mask 1 (gate_id only) has already thrown above.
            val inst = OpenGateRequest(tmp1, tmp2 as OpenGateData)
            inst
        }
    }
}
