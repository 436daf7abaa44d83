/*
 * Converts Event2 to and from a keyed structure through kotlinx.serialization, with each of seven
 * keys tied to one constructor argument by index. deserialize asks the decoder for element indices
 * until it gets -1, stores each decoded value in a local seeded with its default, and then builds
 * Event2 from those locals. serialize writes the elements in index order. It skips a nullable
 * element when it equals the value an absent key decodes to, unless the format asks for defaults.
 * The descriptor is built once with the object and shared by both directions.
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

/**
 * Indices 0..6 must agree across the descriptor, childSerializers, deserialize and serialize.
 */
@OptIn(InternalSerializationApi::class)
object MoanaEventsEventSerializer : GeneratedSerializer<Event2> {
    /**
     * elementsCount must equal the seven addElement calls below, since each element's position is
     * its index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.dalravel.intercom.core.data.remote.model.responses.MoanaEventsResponse.Event",
        generatedSerializer = this,
        elementsCount = 7
    ).apply {
        // The JSON key object fills type, and max_count fills count.
        addElement("object", isOptional = true)
        // time and duration are marked required, but deserialize does not track which keys were
        // seen, so an absent one leaves 0.
        addElement("time", isOptional = false)
        addElement("max_count", isOptional = true)
        addElement("duration", isOptional = false)
        addElement("id", isOptional = true)
        addElement("analyticType", isOptional = true)
        addElement("detected", isOptional = true)
    }

    /**
     * time and duration use the plain Long serializer, so unlike the other five elements they have
     * no null form.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            Long.serializer(),
            Int.serializer().nullable,
            Long.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable
        )
    }

    /**
     * Elements may arrive in any order the decoder reports, and each index selects the matching
     * local, so only the keys present change their defaults.
     */
    override fun deserialize(decoder: Decoder): Event2 {
        val descriptor = descriptor
        var type: String? = null
        var time = 0L
        var count: Int? = null
        var duration = 0L
        var id: Int? = null
        // Missing optional elements take the defaults that serialize() omits
        var analyticType: String? = ""
        var detected: Boolean? = true
        var b1 = true
        // The composite decoder opened here is read by index in the loop and must be closed with
        // endStructure once it reports the end.
        val beginStructure = decoder.beginStructure(descriptor)
        while (b1) {
            // Indices outside 0..6 throw UnknownFieldException. A repeated key keeps its later
            // value.
            when (val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)) {
                -1 -> b1 = false
                // The current local is passed as the previous value, and for these plain
                // serializers the newly decoded value replaces it.
                0 -> type = beginStructure.decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                1 -> time = beginStructure.decodeLongElement(descriptor, 1)
                2 -> count = beginStructure.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), count)
                3 -> duration = beginStructure.decodeLongElement(descriptor, 3)
                4 -> id = beginStructure.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), id)
                5 -> analyticType = beginStructure.decodeNullableSerializableElement(descriptor, 5, String.serializer(), analyticType)
                6 -> detected = beginStructure.decodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), detected)
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor)
        // An empty input object yields Event2(null, 0, null, 0, null, "", true).
        return Event2(type, time, count, duration, id, analyticType, detected)
    }

    override fun serialize(encoder: Encoder, value: Event2) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault is true when the format encodes defaults, and then a null
        // type is written as an explicit null.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.type != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.type)
        // time and duration are always written, whatever their value.
        beginStructure.encodeLongElement(descriptor, 1, value.time)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.count != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.count)
        beginStructure.encodeLongElement(descriptor, 3, value.duration)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.id != null)
            beginStructure.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.id)
        // Written unless equal to the decode default. An explicit null analyticType is therefore
        // kept, as is a false or null detected.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value.analyticType != "")
            beginStructure.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.analyticType)
        // For example, detected = false is written and decodes back to false, while detected =
        // true is skipped and the absent key decodes to true again.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || value.detected != true)
            beginStructure.encodeNullableSerializableElement(descriptor, 6, Boolean.serializer(), value.detected)
        beginStructure.endStructure(descriptor)
    }
}
