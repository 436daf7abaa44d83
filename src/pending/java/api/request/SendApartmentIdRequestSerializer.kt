/*
 * Serializes SendApartmentIdRequest as a single nullable Int element, apartment_id, at index 0.
 * Encoding always writes the element, so a null id appears as an explicit null instead of being
 * left out. Decoding loops until DECODE_DONE, sets bit 1 when the key is read and fails if it
 * never was.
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

internal object SendApartmentIdRequestSerializer : GeneratedSerializer<SendApartmentIdRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.SendApartmentIdRequest") {
            element("apartment_id", Int.serializer().nullable.descriptor)
        }
    /**
     * Lists the same nullable Int serializer that serialize and deserialize use, in descriptor
     * index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(Int.serializer().nullable)
    override fun serialize(encoder: Encoder, value: SendApartmentIdRequest) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, Int.serializer().nullable, value.apartmentId)
        }
    }
    override fun deserialize(decoder: Decoder): SendApartmentIdRequest {
        return decoder.decodeStructure(descriptor) {
            // Bit mask of the elements that were read
            var tmp0 = 0
            // tmp1 is null both when apartment_id is absent and when it is an explicit null; only
            // the mask tells these two cases apart.
            var tmp1: Int? = null
            while (true) {
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        tmp1 = decodeNullableSerializableElement(descriptor, 0, Int.serializer().nullable, tmp1)
                        tmp0 = tmp0 or 1
                    }
                    else -> throw SerializationException("An unknown field for index $elementIndex")
                }
            }
            if ((tmp0 and 1) != 1) {
                // Example: {"apartment_id":null} sets mask 1 and passes with a null id, while {}
                // leaves mask 0 and throws here.
                throwMissingFieldException(tmp0, 1, descriptor)
            }
            val inst = SendApartmentIdRequest(tmp1)
            inst
        }
    }
}
