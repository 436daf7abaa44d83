/*
 * Serializes Event by hand as three fields: the event_type string plus the time and duration
 * longs. All three are non-optional in the descriptor and are always written, and decoding uses
 * the primitive string and long element calls rather than nested serializers.
 */
package api.responses

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object TimelineEventSerializer : GeneratedSerializer<Event> {
    /**
     * The element order sets the indices 0, 1 and 2 that deserialize matches on and serialize
     * writes to.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ru.dalravel.intercom.core.data.remote.model.responses.TimelineEventsResponse.Event") {
            element<String>(
                elementName = "event_type",
                isOptional = false
            )
            element<Long>(
                elementName = "time",
                isOptional = false
            )
            element<Long>(
                elementName = "duration",
                isOptional = false
            )
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Long.serializer(), Long.serializer())

    override fun deserialize(decoder: Decoder): Event {
        return decoder.decodeStructure(descriptor) {
            // type starts null and the longs start at 0, so a missing time or duration silently
            // becomes 0.
            var type: String? = null
            var time = 0L
            var duration = 0L
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> type = decodeStringElement(descriptor = descriptor, index = 0)

                    1 -> time = decodeLongElement(descriptor = descriptor, index = 1)

                    2 -> duration = decodeLongElement(descriptor = descriptor, index = 2)

                    else -> throw UnknownFieldException(index)
                }
            }
            // The !! turns a missing event_type into a NullPointerException: input with time 10
            // and no event_type fails here, while event_type x and time 10 alone gives Event(x,
            // 10, 0).
            Event(type = type!!, time = time, duration = duration)
        }
    }

    override fun serialize(encoder: Encoder, value: Event) {
        // No default check is made, so every encoded Event carries all three keys.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(
                descriptor = descriptor,
                index = 0,
                value = value.type
            )
            encodeLongElement(
                descriptor = descriptor,
                index = 1,
                value = value.time
            )
            encodeLongElement(
                descriptor = descriptor,
                index = 2,
                value = value.duration
            )
        }
    }
}
