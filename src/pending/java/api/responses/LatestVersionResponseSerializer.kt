/*
 * Converts LatestVersionResponse to and from a four-key structure: success, last_version,
 * error_code and error_text, all optional and nullable. Decoding fills one local per key as the
 * decoder reports its index, then builds the response positionally once the structure ends.
 * Encoding reads the four properties and writes each one only when it is non-null or the format
 * asks for default values, so a response with every field null encodes as an empty object under
 * default Json settings.
 */
package api.responses

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object LatestVersionResponseSerializer : GeneratedSerializer<LatestVersionResponse> {
    /**
     * The snake_case names are the wire keys, and their order fixes the indices 0 to 3 used by
     * both deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.LatestVersionResponse", this, 4).apply {
        addElement("success", true)
        addElement("last_version", true)
        addElement("error_code", true)
        addElement("error_text", true)
    }

    /**
     * Serializers follow descriptor index order; each is nullable because the response stores
     * every field as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): LatestVersionResponse {
        val dec = decoder.beginStructure(descriptor)

        var bitField = 0

        var ib_success: Boolean? = null
        var ib_lastVersion: String? = null
        var ib_errorCode: Int? = null
        var ib_errorText: String? = null

        var notDoneReading = true

        // The loop runs until decodeElementIndex returns -1, the library's signal that no keys
        // remain; any other index outside 0..3 throws UnknownFieldException.
        while (notDoneReading) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                0 -> { bitField = bitField or 0x01; ib_success = dec.decodeNullableSerializableElement(descriptor, i, Boolean.serializer(), ib_success) }
                1 -> { bitField = bitField or 0x02; ib_lastVersion = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), ib_lastVersion) }
                2 -> { bitField = bitField or 0x04; ib_errorCode = dec.decodeNullableSerializableElement(descriptor, i, Int.serializer(), ib_errorCode) }
                3 -> { bitField = bitField or 0x08; ib_errorText = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), ib_errorText) }
                -1 -> notDoneReading = false
                else -> throw UnknownFieldException(i)
            }
        }

        dec.endStructure(descriptor)

        // Keys missing from the input stay null, so {"success":true} gives a response with only
        // success set.
        return LatestVersionResponse(ib_success, ib_lastVersion, ib_errorCode, ib_errorText)
    }

    override fun serialize(encoder: Encoder, value: LatestVersionResponse) {
        val obj = value
        val ob_errorText = obj.errorText
        val ob_errorCode = obj.errorCode
        val ob_lastVersion = obj.lastVersion
        val ob_success = obj.success

        val enc = encoder.beginStructure(descriptor)

        // Example: success=false, errorCode=5 and the rest null writes only success and error_code
        // unless defaults are encoded.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || ob_success != null) enc.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), ob_success)
        if (enc.shouldEncodeElementDefault(descriptor, 1) || ob_lastVersion != null) enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), ob_lastVersion)
        if (enc.shouldEncodeElementDefault(descriptor, 2) || ob_errorCode != null) enc.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), ob_errorCode)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || ob_errorText != null) enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), ob_errorText)

        enc.endStructure(descriptor)
    }
}
