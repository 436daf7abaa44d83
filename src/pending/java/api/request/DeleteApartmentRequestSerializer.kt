/*
 * Serializes DeleteApartmentRequest as a structure with a single required Int element,
 * apartment_id, at index 0. Encoding writes that element. Decoding reads elements until the
 * decoder returns DECODE_DONE and sets bit 1 when apartment_id appears. It rejects input in which
 * that bit was never set.
 */
@file:OptIn(InternalSerializationApi::class)

package api.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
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

internal object DeleteApartmentRequestSerializer : GeneratedSerializer<DeleteApartmentRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.DeleteApartmentRequest") {
            element("apartment_id", Int.serializer().descriptor)
        }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())
    override fun serialize(encoder: Encoder, value: DeleteApartmentRequest) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.apartmentId)
        }
    }
    override fun deserialize(decoder: Decoder): DeleteApartmentRequest {
        return decoder.decodeStructure(descriptor) {
            // Bit mask of the elements that were read
            var tmp0 = 0
            // tmp1 starts at 0 only as a placeholder; the mask check below rejects input that
            // never supplied the field, so an absent id never passes through as 0.
            var tmp1 = 0
            while (true) {
                // The descriptor declares only index 0, so any other index is treated as an
                // unknown element and throws a SerializationException.
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        tmp1 = decodeIntElement(descriptor, 0)
                        tmp0 = tmp0 or 1
                    }
                    else -> throw SerializationException("An unknown field for index $elementIndex")
                }
            }
            if ((tmp0 and 1) != 1) {
                // Example: an empty object {} leaves the mask at 0; 0 and 1 is 0, so this throws
                // and names apartment_id as missing.
                throwMissingFieldException(tmp0, 1, descriptor)
            }
            val inst = DeleteApartmentRequest(tmp1)
            inst
        }
    }
}
