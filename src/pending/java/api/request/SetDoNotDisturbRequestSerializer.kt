/*
 * Encodes and decodes SetDoNotDisturbRequest as a structure with the keys phone and device_code,
 * both of which may hold null but must be present. Encoding writes the two values at indices 0 and
 * 1. Decoding walks the indices the decoder reports, marking phone with bit 1 and device_code with
 * bit 2. After the end marker it requires both bits before constructing the request.
 */
package api.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SetDoNotDisturbRequestSerializer : GeneratedSerializer<SetDoNotDisturbRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.requests.SetDoNotDisturbRequest",
        this,
        2
    ).apply {
        this.addElement("phone", false)
        this.addElement("device_code", false)
    }

    override fun serialize(encoder: Encoder, value: SetDoNotDisturbRequest) {
        val output = encoder.beginStructure(descriptor)
        // Both values go through the nullable element path, so a null phone or device code is
        // passed to the encoder as null rather than failing.
        output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.phone)
        output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.deviceCode)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SetDoNotDisturbRequest {
        val input = decoder.beginStructure(descriptor)
        var bitMask = 0
        var phone: String? = null
        var deviceCode: String? = null
        var shouldDecode = true
        while (shouldDecode) {
            // -1 signals the end of input for this structure, and indices outside 0 and 1 are
            // rejected.
            when (val i = input.decodeElementIndex(descriptor)) {
                -1 -> shouldDecode = false
                0 -> {
                    phone = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), phone)
                    bitMask = bitMask or 1
                }
                1 -> {
                    deviceCode = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), deviceCode)
                    bitMask = bitMask or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // Both fields are required
        if (3 != (bitMask and 3)) {
            // Example: {"phone":null} leaves bitMask 1, and 1 and 3 is 1, not 3, so this throws
            // even though the phone value itself is acceptable.
            throwMissingFieldException(bitMask, 3, descriptor)
        }
        return SetDoNotDisturbRequest(
            phone, deviceCode
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable, String.serializer().nullable)
    }
}
