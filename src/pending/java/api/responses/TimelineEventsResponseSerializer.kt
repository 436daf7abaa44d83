/*
 * Serializer for TimelineEventsResponse with a required Boolean "success" and an optional,
 * nullable "events" list. The events serializer comes lazily from slot 1 of
 * TimelineEventsResponse.childSerializers, so that slot must hold a Lazy whose value serializes a
 * list. Decoding keeps a bit mask of the elements it sees but checks only bit 1, so input without
 * "events" decodes with events = null. Encoding always writes success, and writes events only when
 * it is non-null or the format requests defaults.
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
object TimelineEventsResponseSerializer : GeneratedSerializer<TimelineEventsResponse> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalravel.intercom.core.data.remote.model.responses.TimelineEventsResponse",
        this,
        2
    ).apply {
        addElement("success", false)
        addElement("events", true)
    }

    /**
     * Index 0 is a plain Boolean. Index 1 wraps the companion's lazy serializer as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        (TimelineEventsResponse.childSerializers[1].value as KSerializer<Any>).nullable
    )

    override fun deserialize(decoder: Decoder): TimelineEventsResponse {
        val d = decoder.beginStructure(descriptor)
        val ts = TimelineEventsResponse.childSerializers
        // false is only a starting value. The missing-field check below ensures success was
        // actually read before the constructor call.
        var success = false
        var events: List<Any>? = null
        var seen = 0
        var more = true
        while (more) {
            when (val i = d.decodeElementIndex(descriptor)) {
                -1 -> more = false
                0 -> {
                    success = d.decodeBooleanElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    events = d.decodeNullableSerializableElement(descriptor, 1, ts[1].value as KSerializer<*>, events)
                        as List<Any>?
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(i)
            }
        }
        // After the structure closes, only bit 1 is tested. For example, seen = 2 (events only)
        // gives 2 and 1 = 0, so the error fires, while seen = 1 or 3 passes.
        d.endStructure(descriptor)
        // "success" is required
        if (seen and 1 != 1) throwMissingFieldException(seen, 1, descriptor)
        return TimelineEventsResponse(success, events)
    }

    override fun serialize(encoder: Encoder, value: TimelineEventsResponse) {
        val ts = TimelineEventsResponse.childSerializers
        val (success, events) = value
        val e = encoder.beginStructure(descriptor)
        e.encodeBooleanElement(descriptor, 0, success)
        // For example, TimelineEventsResponse(true, null) encodes only success unless the format
        // encodes defaults.
        if (e.shouldEncodeElementDefault(descriptor, 1) || events != null) e.encodeNullableSerializableElement(descriptor, 1, ts[1].value as KSerializer<Any>, events)
        e.endStructure(descriptor)
    }
}
