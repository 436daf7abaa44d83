/*
 * Converts ApartmentQrTokenRequest to and from a one-element structure whose only key, qr_token,
 * must be present. Writing emits the token at index 0. Reading loops over the element indices the
 * decoder reports and records each index it sees as a bit. It builds the object only after the
 * loop ends and the required bit is confirmed.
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
internal object ApartmentQrTokenRequestSerializer : GeneratedSerializer<ApartmentQrTokenRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.requests.ApartmentQrTokenRequest",
        this,
        1
    ).apply {
        // Index 0 is the only element, and false marks it as not optional.
        this.addElement("qr_token", false)
    }

    override fun serialize(encoder: Encoder, value: ApartmentQrTokenRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.qrToken)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ApartmentQrTokenRequest {
        val input = decoder.beginStructure(descriptor)
        var bitMask = 0
        lateinit var qrToken: String
        var shouldDecode = true
        while (shouldDecode) {
            // The decoder returns -1 when the structure has no more elements, which ends the loop;
            // any index other than 0 cannot belong to this descriptor and is rejected.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> shouldDecode = false
                0 -> {
                    qrToken = input.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // The token field is required
        if (1 != (bitMask and 1)) {
            // For input {} the loop ends with bitMask 0, and 0 and 1 is 0, so this throws before
            // the lateinit token is ever read.
            throwMissingFieldException(bitMask, 1, descriptor)
        }
        return ApartmentQrTokenRequest(
            qrToken
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }
}
