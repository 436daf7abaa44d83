/*
 * Hand-written kotlinx.serialization serializer for RfidKeysResponse, a required success flag plus
 * an optional data list of RFID keys. The list's serializer is not built here but taken from
 * RfidKeysResponse.childSerializers at index 1, unwrapped with .value and cast, both for
 * childSerializers and for each encode and decode call. Decoding records which keys appeared in a
 * bit mask and rejects input lacking success.
 */
package api.responses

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
object RfidKeysResponseSerializer : GeneratedSerializer<RfidKeysResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.dalravel.intercom.core.data.remote.model.responses.RfidKeysResponse",
            this,
            2
        ).apply {
            // false marks success as required, which is why deserialize checks for it; data is
            // optional and may be absent.
            addElement("success", false)
            addElement("data", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Relies on index 1 of RfidKeysResponse.childSerializers holding a lazily created
        // serializer for the key list.
        val keySerializer =
            RfidKeysResponse.childSerializers[1]!!.value as KSerializer<List<RfidKeysResponse.RfidKey>>
        return arrayOf(Boolean.serializer(), keySerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: RfidKeysResponse) {
        val serialDesc = RfidKeysResponseSerializer.descriptor
        val cDesc = encoder.beginStructure(serialDesc)
        // success is always written, since it has no default to skip.
        cDesc.encodeBooleanElement(serialDesc, 0, value.success)
        // A null rfidKeys list is left out unless the format requests defaults.
        if (cDesc.shouldEncodeElementDefault(serialDesc, 1) || value.rfidKeys != null) {
            cDesc.encodeNullableSerializableElement(
                serialDesc,
                1,
                RfidKeysResponse.childSerializers[1]!!.value as KSerializer<List<RfidKeysResponse.RfidKey>>,
                value.rfidKeys
            )
        }
        cDesc.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): RfidKeysResponse {
        val serialDesc = RfidKeysResponseSerializer.descriptor
        val cDesc = decoder.beginStructure(serialDesc)
        var loop = true
        // Bit 1 marks success as seen and bit 2 marks data as seen; only bit 1 is checked
        // afterwards.
        var seen = 0
        var field1 = false
        var field2: List<RfidKeysResponse.RfidKey>? = null
        while (loop) {
            when (val el = cDesc.decodeElementIndex(serialDesc)) {
                0 -> {
                    field1 = cDesc.decodeBooleanElement(serialDesc, 0)
                    seen = seen or 1
                }
                1 -> {
                    field2 = cDesc.decodeNullableSerializableElement(
                        serialDesc,
                        1,
                        RfidKeysResponse.childSerializers[1]!!.value as KSerializer<List<RfidKeysResponse.RfidKey>>,
                        field2
                    )
                    seen = seen or 2
                }
                -1 -> {
                    loop = false
                }
                else -> throw UnknownFieldException(el)
            }
        }
        cDesc.endStructure(serialDesc)
        // "success" is required; "data" falls back to null
        if ((seen and 1) != 1) {
            // With only data present seen is 2, and 2 and 1 is 0, so a MissingFieldException
            // naming success is thrown; with both keys seen is 3 and decoding proceeds.
            throwMissingFieldException(seen, 1, serialDesc)
        }
        return RfidKeysResponse(field1, field2)
    }
}
