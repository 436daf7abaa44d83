/*
 * Converts a TimelineType to and from a structure of six elements. The first two are the required
 * strings object and name; the other four are optional nullable strings for the light color, dark
 * color, single icon and multiple icon. deserialize reads elements as the decoder reports their
 * indices, sets one bit per element in bitMask, and passes the mask plus all six values to the
 * TimelineType constructor. serialize always writes object and name, and writes each of the other
 * four only when non-null or when defaults are encoded. The descriptor, both methods and
 * childSerializers share the index layout 0 to 5, so adding or reordering an element means
 * changing all four.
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

@OptIn(InternalSerializationApi::class)
object MoanaEventTypeSerializer : GeneratedSerializer<TimelineType> {
    /**
     * Elements 0 and 1 are not optional, and 2 to 5 are optional. The JSON key object fills the
     * type value, and color_dark fills timelineColorDark.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventTypesResponse.Type", this, 6).apply {
            addElement("object", false)
            addElement("name", false)
            addElement("color", true)
            addElement("color_dark", true)
            addElement("single_icon", true)
            addElement("multiple_icon", true)
        }

    override fun deserialize(decoder: Decoder): TimelineType {
        val dec = decoder.beginStructure(descriptor)
        var bitMask = 0
        // type and name start as null and stay null only if their keys never appear in the input.
        var type: String? = null
        var name: String? = null
        var timelineColorLight: String? = null
        var timelineColorDark: String? = null
        var svgIcon: String? = null
        var svgIconMultiple: String? = null
        var readFields = true
        while (readFields) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    // Bit values are object 1, name 2, color 4, color_dark 8, single_icon 16 and
                    // multiple_icon 32. An item with object, name and single_icon therefore gives
                    // 1 + 2 + 16 = 19.
                    bitMask = bitMask or (1 shl index)
                    // The two required strings are decoded with decodeStringElement, not the
                    // nullable path used for indices 2 to 5.
                    type = dec.decodeStringElement(descriptor, index)
                }

                1 -> {
                    bitMask = bitMask or (1 shl index)
                    name = dec.decodeStringElement(descriptor, index)
                }

                2 -> {
                    bitMask = bitMask or (1 shl index)
                    // The optional strings go through the nullable path, so an explicit JSON null
                    // is accepted and yields null.
                    timelineColorLight = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), timelineColorLight)
                }

                3 -> {
                    bitMask = bitMask or (1 shl index)
                    timelineColorDark = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), timelineColorDark)
                }

                4 -> {
                    bitMask = bitMask or (1 shl index)
                    svgIcon = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), svgIcon)
                }

                5 -> {
                    bitMask = bitMask or (1 shl index)
                    svgIconMultiple = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), svgIconMultiple)
                }
                -1 -> readFields = false
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // The constructor arguments must follow the element order, with the mask first.
        return TimelineType(bitMask, type, name, timelineColorLight, timelineColorDark, svgIcon, svgIconMultiple)
    }

    override fun serialize(encoder: Encoder, value: TimelineType) {
        val enc = encoder.beginStructure(descriptor)
        val result = value.svgIcon
        val result1 = value.svgIconMultiple
        val result2 = value.timelineColorDark
        val result3 = value.timelineColorLight
        enc.apply {
            // value.type and value.name are passed straight to encodeStringElement with no null
            // check, so both keys are always emitted.
            encodeStringElement(descriptor, 0, value.type)
            encodeStringElement(descriptor, 1, value.name)
            // Indices 2 to 5 each follow the same rule: the element is skipped when null, unless
            // the format encodes defaults.
            if (shouldEncodeElementDefault(descriptor, 2) || result3 != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), result3)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || result2 != null) {
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), result2)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || result != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), result)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || result1 != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), result1)
            }
        }
        enc.endStructure(descriptor)
    }

    /**
     * The first two entries are non-null String serializers, matching the required elements. The
     * remaining four are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }
}
