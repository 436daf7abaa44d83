/*
 * Serializes DeviceInfo2 as three nullable string elements, api_version, app_version_code and
 * sent_at, at indexes 0 to 2. Encoding writes all three every time, nulls included, because it
 * makes no default check. Decoding fills one local per element and sets bits 1, 2 and 4 as each is
 * read. The combined mask must equal 7, so every key must be present, even when its value is null.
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

internal object DeviceInfoSerializer : GeneratedSerializer<DeviceInfo2> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.requests.DeviceInfoRequest.DeviceInfo") {
            element("api_version", String.serializer().nullable.descriptor)
            element("app_version_code", String.serializer().nullable.descriptor)
            element("sent_at", String.serializer().nullable.descriptor)
        }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )
    override fun serialize(encoder: Encoder, value: DeviceInfo2) {
        encoder.encodeStructure(descriptor) {
            // The property names differ from the serial keys: deviceApiVersion goes out as
            // api_version. The index passed here, matched to the descriptor, is the only link
            // between them.
            encodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, value.deviceApiVersion)
            encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, value.appVersionCode)
            encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.sentAt)
        }
    }
    override fun deserialize(decoder: Decoder): DeviceInfo2 {
        return decoder.decodeStructure(descriptor) {
            // Bit mask of the elements that were read
            var tmp0 = 0
            // tmp1, tmp2 and tmp3 hold api_version, app_version_code and sent_at in that order.
            // They are passed by position to DeviceInfo2 below, so its parameter order must match
            // them.
            var tmp1: String? = null
            var tmp2: String? = null
            var tmp3: String? = null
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
                    else -> throw SerializationException("An unknown field for index $elementIndex")
                }
            }
            // Example: {"api_version":null,"sent_at":"x"} sets bits 1 and 4, giving mask 5; 5 and
            // 7 is 5, not 7, so this throws for app_version_code.
            if ((tmp0 and 7) != 7) {
                throwMissingFieldException(tmp0, 7, descriptor)
            }
            val inst = DeviceInfo2(tmp1, tmp2, tmp3)
            inst
        }
    }
}
