/*
 * Encodes and decodes QRCodeRequest as a structure with a single required integer element,
 * apartment_id. Writing emits the id at index 0. Reading records in bit 1 that index 0 was seen,
 * and refuses to build the object if the key never arrived.
 */
package api.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object QRCodeRequestSerializer : GeneratedSerializer<QRCodeRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.requests.QRCodeRequest",
        this,
        1
    ).apply {
        this.addElement("apartment_id", false)
    }

    override fun serialize(encoder: Encoder, value: QRCodeRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeIntElement(descriptor, 0, value.apartmentId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): QRCodeRequest {
        val input = decoder.beginStructure(descriptor)
        var bitMask = 0
        // 0 is only a starting value: if apartment_id is absent the check below throws, so this
        // default is never returned.
        var apartmentId = 0
        var shouldDecode = true
        while (shouldDecode) {
            // -1 ends the loop when the decoder has no more elements; any other index is rejected.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> shouldDecode = false
                0 -> {
                    apartmentId = input.decodeIntElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // The apartment id field is required
        if (1 != (bitMask and 1)) {
            throwMissingFieldException(bitMask, 1, descriptor)
        }
        return QRCodeRequest(
            apartmentId
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // A single non-nullable Int serializer, matching element 0.
        return arrayOf(Int.serializer())
    }
}
