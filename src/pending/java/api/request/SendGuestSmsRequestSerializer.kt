/*
 * Serializes SendGuestSmsRequest as four nullable elements at indexes 0 to 3: the strings phone,
 * device_code and guest_phone, then the Int apartment_id. Encoding writes all four every time,
 * nulls included, in index order. Decoding reads each index into its own local and sets bits 1, 2,
 * 4 and 8. It builds the object only once the mask equals 15, which means every key appeared at
 * least once.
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

internal object SendGuestSmsRequestSerializer : GeneratedSerializer<SendGuestSmsRequest> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.SendGuestSmsRequest") {
            element("phone", String.serializer().nullable.descriptor)
            element("device_code", String.serializer().nullable.descriptor)
            element("guest_phone", String.serializer().nullable.descriptor)
            // apartment_id comes last here, although it is the first named argument at
            // construction. The descriptor index, not the order of the properties, decides where
            // each element sits in the output.
            element("apartment_id", Int.serializer().nullable.descriptor)
        }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable
    )
    override fun serialize(encoder: Encoder, value: SendGuestSmsRequest) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, value.phone)
            encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, value.deviceCode)
            encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.guestPhone)
            encodeNullableSerializableElement(descriptor, 3, Int.serializer().nullable, value.apartmentId)
        }
    }
    override fun deserialize(decoder: Decoder): SendGuestSmsRequest {
        return decoder.decodeStructure(descriptor) {
            // Bit mask of the elements that were read
            var tmp0 = 0
            var tmp1: String? = null
            var tmp2: String? = null
            var tmp3: String? = null
            // tmp1 to tmp4 follow element indexes 0 to 3, so tmp4 is the Int apartment_id and the
            // other three are strings.
            var tmp4: Int? = null
            while (true) {
                when (val elementIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        tmp1 = decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, tmp1)
                        tmp0 = tmp0 or 1
                    }
                    1 -> {
                        tmp2 = decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, tmp2)
                        tmp0 = tmp0 or 2
                    }
                    2 -> {
                        tmp3 = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, tmp3)
                        tmp0 = tmp0 or 4
                    }
                    3 -> {
                        // If a key appears twice, its branch runs again, so the last value read is
                        // kept and its bit, already set, does not change.
                        tmp4 = decodeNullableSerializableElement(descriptor, 3, Int.serializer().nullable, tmp4)
                        tmp0 = tmp0 or 8
                    }
                    else -> throw SerializationException("An unknown field for index $elementIndex")
                }
            }
            // Example: phone, guest_phone and apartment_id without device_code give 1+4+8 = 13; 13
            // and 15 is 13, so this throws for device_code.
            if ((tmp0 and 15) != 15) {
                throwMissingFieldException(tmp0, 15, descriptor)
            }
            // Named arguments make this call independent of the constructor's parameter order,
            // unlike the positional constructor calls in the other serializers.
            val inst = SendGuestSmsRequest(
                apartmentId = tmp4,
                phone = tmp1,
                deviceCode = tmp2,
                guestPhone = tmp3
            )
            inst
        }
    }
}
