/*
 * Hand-written kotlinx.serialization serializer for PassLogTypesResponse.Type, mapping five
 * snake_case keys to non-null properties that each carry a default. The same default values appear
 * twice: as the comparison in serialize, which leaves out any element equal to its default unless
 * the format requests defaults, and as the starting locals in deserialize, so the two sets must be
 * changed together. Indices 0 to 4 link the descriptor, childSerializers, the encode and decode
 * calls and the constructor's argument order.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ru.dalravel.intercom.core.data.remote.model.responses.PassLogTypesResponse

@OptIn(InternalSerializationApi::class)
object PassLogTypeSerializer : GeneratedSerializer<PassLogTypesResponse.Type> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "ru.dalravel.intercom.core.data.remote.model.responses.PassLogTypesResponse.Type",
            PassLogTypeSerializer,
            5
        ).apply {
            // All five elements are optional, so an empty object decodes to a Type with every
            // default.
            addElement("type", true)
            addElement("name", true)
            addElement("preview_duration", true)
            addElement("has_banner", true)
            addElement("empty_message", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Non-nullable element serializers in descriptor order: a key that is present must hold a
        // real value of this type.
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            Boolean.serializer(),
            String.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: PassLogTypesResponse.Type) {
        val serialDesc = PassLogTypeSerializer.descriptor
        val cDesc = encoder.beginStructure(serialDesc)

        // If type is "all" it is omitted, and decoding then restores "all" from str's starting
        // value; changing only one of these two literals would turn such a value into the other on
        // a round trip.
        if (cDesc.shouldEncodeElementDefault(serialDesc, 0) || value.type != "all") {
            cDesc.encodeStringElement(
                serialDesc,
                0,
                value.type
            )
        }

        if (cDesc.shouldEncodeElementDefault(serialDesc, 1) || value.name != "Все") {
            cDesc.encodeStringElement(
                serialDesc,
                1,
                value.name
            )
        }

        // For example previewDuration = 30 is omitted under a defaults-off format, while 45 writes
        // preview_duration as 45.
        if (cDesc.shouldEncodeElementDefault(serialDesc, 2) || value.previewDuration != 30L) {
            cDesc.encodeLongElement(
                serialDesc,
                2,
                value.previewDuration
            )
        }

        // hasBanner defaults to false, so only true is written unless defaults are requested.
        if (cDesc.shouldEncodeElementDefault(serialDesc, 3) || value.hasBanner) {
            cDesc.encodeBooleanElement(serialDesc, 3, value.hasBanner)
        }

        if (cDesc.shouldEncodeElementDefault(serialDesc, 4) || value.emptyMessage != "") {
            cDesc.encodeStringElement(
                serialDesc,
                4,
                value.emptyMessage
            )
        }
        cDesc.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): PassLogTypesResponse.Type {
        val serialDesc = PassLogTypeSerializer.descriptor
        val cDesc = decoder.beginStructure(serialDesc)
        // Absent elements keep their defaults
        var bool = false
        var str = "all"
        var str2 = "Все"
        var long = 30L
        var str3 = ""
        var isLoop = true
        while (isLoop) {
            when (val elNum = cDesc.decodeElementIndex(serialDesc)) {
                0 -> str = cDesc.decodeStringElement(
                    serialDesc,
                    0
                )
                1 -> str2 = cDesc.decodeStringElement(
                    serialDesc,
                    1
                )
                2 -> long = cDesc.decodeLongElement(serialDesc, 2)
                3 -> bool = cDesc.decodeBooleanElement(serialDesc, 3)
                4 -> str3 = cDesc.decodeStringElement(
                    serialDesc,
                    4
                )
                -1 -> {
                    isLoop = false
                }
                else -> throw UnknownFieldException(elNum)
            }
        }

        cDesc.endStructure(serialDesc)

        // Argument order is type, name, previewDuration, hasBanner, emptyMessage, which is why
        // bool goes fourth though it is declared first.
        return PassLogTypesResponse.Type(str, str2, long, bool, str3)
    }
}
